package com.soldetix.android.feature.call.manager.domain

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

/**
 * Use case to get the current application state.
 */
class GetAppStateUseCase(
    private val context: Context,
    ) {
    /**
     * Check if the screen is locked or off.
     *
     * @return `true` if the screen is locked or off, `false` otherwise.
     */
    fun isScreenLockedOrOff(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isScreenOn = powerManager.isInteractive
        val isLocked = keyguardManager.isKeyguardLocked
        // A screen that is off counts even with no keyguard, and a locked keyguard counts even
        // when the screen is on.
        return !isScreenOn || isLocked
    }
}
