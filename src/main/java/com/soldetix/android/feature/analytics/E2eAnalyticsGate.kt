package com.soldetix.android.feature.analytics

import android.content.Context
import android.provider.Settings

/**
 * Tells whether the app runs in an end-to-end test lab, where no analytics may be sent: the test
 * device carries the system setting "firebase.test.lab" = "true". Read once, then kept.
 */
object E2eAnalyticsGate {

    private const val TEST_LAB_SETTING = "firebase.test.lab"

    @Volatile
    private var active: Boolean? = null

    fun isActive(context: Context): Boolean =
        active ?: (Settings.System.getString(context.applicationContext.contentResolver, TEST_LAB_SETTING) == "true")
            .also { active = it }
}
