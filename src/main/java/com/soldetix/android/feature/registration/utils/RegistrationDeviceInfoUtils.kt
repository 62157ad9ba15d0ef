/*
 * Reads the device IMEI for registration, returning null when telephony is unavailable, the
 * phone-state permission is missing, no non-blank value is found, or the platform throws.
 */
package com.soldetix.android.feature.registration.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat

object RegistrationDeviceInfoUtils {
    fun getImei(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return null

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }

        return try {
            // Slot 0 is tried first; a null or blank result falls back to the default-slot imei
            // property.
            telephonyManager
                .getImei(0)
                ?.takeIf { it.isNotBlank() }
                ?: telephonyManager
                    .imei
                    ?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }
}
