/*
 * Decides whether to show the call-intercept permission dialog. It returns true only if local
 * storage says these permissions were never requested and at least one of
 * CallInterceptPermissions.permissions is still not granted.
 */
package com.soldetix.android.feature.registration.domain.usecase

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.soldetix.android.feature.registration.data.local.RegistrationLocalStorage
import com.soldetix.android.feature.registration.utils.CallInterceptPermissions

class ShouldShowCallInterceptDialogUseCase(
    private val context: Context,
    private val registrationLocalStorage: RegistrationLocalStorage
) {

    /**
     * The check stops early: once the permissions have been requested, nothing is queried. An
     * empty permission list yields false.
     */
    operator fun invoke() = !registrationLocalStorage.areCallInterceptPermissionRequested() &&
            CallInterceptPermissions.permissions.any {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
}
