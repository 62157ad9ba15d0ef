/*
 * Gives other modules a launch intent for the SMS screen by passing the optional phone number to
 * SmsActivity's intent factory, so callers never reference the activity directly.
 */
package com.soldetix.android.sms

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.sms.SmsFeature
import com.soldetix.android.sms.ui.screens.activity.SmsActivity

internal class SmsFeatureImpl: SmsFeature {
    override fun getActivityIntent(context: Context, phoneNumber: String?): Intent {
        return SmsActivity.getIntent(context, phoneNumber)
    }
}
