/*
 * Reports whether the app currently holds the RECORD_AUDIO runtime permission by asking
 * ContextCompat through the injected Context.
 */
package com.soldetix.android.feature.call.ui.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class CheckPermissionsUseCase(private val context: Context) {

    fun microphonePermissionIsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

}
