/*
 * Reports whether READ_CONTACTS is currently granted, checked afresh on every call; the contacts
 * use cases skip their provider work when it returns false.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks is contacts permission is granted on device
 */
class GetContactsPermissionIsGrantedUseCase(private val context: Context) {

    operator fun invoke() = ContextCompat.checkSelfPermission(
        context,
        android.Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED

}
