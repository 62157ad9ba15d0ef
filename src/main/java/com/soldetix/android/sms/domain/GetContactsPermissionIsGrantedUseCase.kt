/*
 * Reports whether the app currently holds the READ_CONTACTS runtime permission. The contacts list
 * use case checks it before querying the provider.
 */
package com.soldetix.android.sms.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class GetContactsPermissionIsGrantedUseCase(private val context: Context) {

    operator fun invoke(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
    }
}
