/*
 * Lists the phone-state and call-log runtime permissions and reports whether the app holds all of
 * them.
 */
package com.soldetix.android.feature.registration.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal object CallInterceptPermissions {
    val permissions: Array<String> =
        buildList {
            add(Manifest.permission.READ_PHONE_STATE)
            add(Manifest.permission.READ_CALL_LOG)
        }.toTypedArray()

    fun allNeededPermissionsAreGranted(context: Context): Boolean {
        // Stops at the first permission that is not granted, so one denial is enough to return
        // false.
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
