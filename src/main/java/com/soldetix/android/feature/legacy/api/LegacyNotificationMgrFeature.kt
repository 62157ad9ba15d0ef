/*
 * Single entry point that initializes notification handling with an Android Context.
 */
package com.soldetix.android.feature.legacy.api

import android.content.Context

interface LegacyNotificationMgrFeature {
    fun init(context: Context)
}
