/*
 * Declares an Intent builder taking a Context, plus a no-argument markOpenedAfterRegistration().
 */
package com.soldetix.andorid.feature.main

import android.content.Context
import android.content.Intent

interface MainFeature {
    fun getMainActivityIntent(context: Context): Intent

    fun markOpenedAfterRegistration()
}
