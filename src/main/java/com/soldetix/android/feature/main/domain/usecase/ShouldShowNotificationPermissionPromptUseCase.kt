/*
 * Reports whether to prompt for notification permission: true only on API 33 or later while
 * POST_NOTIFICATIONS is not granted.
 */
package com.soldetix.android.feature.main.domain.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class ShouldShowNotificationPermissionPromptUseCase(
    private val context: Context,
) {

    operator fun invoke(): Boolean {
        // Older releases have no runtime notification permission, so no prompt applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS,
        ) != PackageManager.PERMISSION_GRANTED
    }
}
