package com.soldetix.android.ui.addcredits.utils

import android.content.Context
import com.soldetix.android.utils.AndroidUtils

/**
 * Feedback for a completed purchase: the app's coin sound and a short vibration.
 */
internal object AudioUtils {
    fun playCoinSound(context: Context) {
        com.soldetix.android.utils.AudioUtils.playCoinSound(context)
    }

    fun vibrateShort(context: Context) {
        AndroidUtils.vibrateShort(context)
    }
}
