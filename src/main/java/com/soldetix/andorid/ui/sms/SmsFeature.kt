package com.soldetix.andorid.ui.sms

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable

/**
 * Interface for SMS feature entry points.
 */
interface SmsFeature {
    /**
     * Returns an intent to launch the SMS activity.
     */
    fun getActivityIntent(context: Context): Intent

    /**
     * Entry point for the SMS screen.
     */
    @Composable
    fun Screen(onBackClick: () -> Unit)
}
