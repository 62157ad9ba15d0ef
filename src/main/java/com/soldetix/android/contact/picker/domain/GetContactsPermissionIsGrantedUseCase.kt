/*
 * Checks on every call, through ContextCompat, whether READ_CONTACTS is currently granted, so a
 * permission revoked in settings is seen at once.
 */
package com.soldetix.android.contact.picker.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class GetContactsPermissionIsGrantedUseCase(private val context: Context) {
    operator fun invoke(): Boolean = (
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS,
        ) == PackageManager.PERMISSION_GRANTED
    )
}
