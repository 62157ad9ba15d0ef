/*
 * Intent builder whose phoneNumber parameter is optional and defaults to null.
 */
package com.soldetix.andorid.sms

import android.content.Context
import android.content.Intent

interface SmsFeature {
    fun getActivityIntent(context: Context, phoneNumber: String? = null): Intent
}
