/*
 * Writes debug messages through Timber, each tagged with LOG_TAG.
 */
package com.soldetix.android.sip

import timber.log.Timber

const val LOG_TAG = "sip: "

fun logd(message: String) {
    Timber.tag(LOG_TAG).d(message)
}
