/*
 * Reads the device's own phone number once the phone-numbers permission is granted, and returns
 * null when that permission is missing or no number is available. The read entry point checks the
 * permission against the constructor's context, then picks a path by platform level. From Android
 * 13 it asks SubscriptionManager for each active subscription. On earlier releases it asks
 * TelephonyManager for each subscription's line-one number, then for the default one. Both paths
 * return the first non-blank number and turn exceptions into null.
 */
package com.soldetix.android.feature.registration.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat

class DevicePhoneNumberReader(
    private val context: Context
) {
    val requiredPermission: String
        get() = Manifest.permission.READ_PHONE_NUMBERS

    fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            requiredPermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.READ_PHONE_NUMBERS)
    fun read(context: Context): String? {
        if (!hasPermission()) return null

        // TIRAMISU is Android 13, the level where SubscriptionManager.getPhoneNumber exists; older
        // devices use the deprecated line-one number instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readViaSubscriptionManager(context)
        } else {
            readViaLine1Number(context)
        }
    }

    @SuppressLint("MissingPermission")
    private fun readViaSubscriptionManager(context: Context): String? {
        val subscriptionManager = context.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE
        ) as? SubscriptionManager ?: return null

        // The sequence is lazy, so once one subscription yields a number, firstOrNull stops and
        // later subscriptions are never queried; a null subscription list gives null.
        return subscriptionManager.activeSubscriptionInfoList
            ?.asSequence()
            ?.mapNotNull { subscriptionInfo ->
                try {
                    val number = subscriptionManager.getPhoneNumber(subscriptionInfo.subscriptionId)
                    if (number.isBlank()) null else number
                } catch (_: Exception) {
                    null
                }
            }
            ?.firstOrNull()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun readViaLine1Number(context: Context): String? {
        val telephonyManager = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as? TelephonyManager ?: return null

        val subscriptionManager = context.getSystemService(
            Context.TELEPHONY_SUBSCRIPTION_SERVICE
        ) as? SubscriptionManager

        val activeSubscriptions = try {
            subscriptionManager?.activeSubscriptionInfoList
        } catch (_: Exception) {
            null
        }

        // The return inside forEach leaves the whole method with the first non-blank
        // per-subscription number; a failure on one subscription is ignored and the loop moves on
        // to the next.
        activeSubscriptions
            ?.asSequence()
            ?.forEach { subscriptionInfo ->
                try {
                    val subscribedTelephonyManager =
                        telephonyManager.createForSubscriptionId(subscriptionInfo.subscriptionId)
                    val number = subscribedTelephonyManager.line1Number
                    if (!number.isNullOrBlank()) {
                        return number
                    }
                } catch (_: Exception) {
                }
            }

        return try {
            telephonyManager.line1Number?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }
}
