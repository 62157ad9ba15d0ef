/*
 * Plays dial pad key tones and a short click vibration for the dial pad. One shared ToneGenerator
 * is created when the object is first used. Tone calls go through a lock. Tones are skipped when
 * the ringer is silent or on vibrate, or when the system setting for dialing tones is off.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings

object DialPadAudioHelper {

    private const val DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_DTMF

    private const val TONE_RELATIVE_VOLUME = 80

    private val toneGeneratorLock = Any()

    /**
     * Stays null if the generator can't be created, and then playTone does nothing.
     */
    private val toneGenerator: ToneGenerator? = try {
        ToneGenerator(DIAL_TONE_STREAM_TYPE, TONE_RELATIVE_VOLUME)
    } catch (ignored: RuntimeException) {
        null
    }

    fun playTone(context: Context, tone: Int, durationMs: Int) {
        // Only play the tone if the phone is not in silent mode and dialpad tones are enabled.
        if (isSilentMode(context) || !isDialpadToneEnabled(context)) {
            return
        }
        // Keeps startTone calls on the shared generator from running at the same time on different
        // threads.
        synchronized(toneGeneratorLock) {
            // Start playing the tone.
            toneGenerator?.startTone(tone, durationMs)
        }
    }

    fun performHapticFeedback(context: Context) {
        // Failures while getting the vibrator or while vibrating are swallowed, so haptic feedback
        // may not happen.
        val vibrator = runCatching { getVibratorCompat(context) }.getOrNull() ?: return
        kotlin.runCatching {
            vibrator.vibrate(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                } else {
                    VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE)
                }
            )
        }
    }

    private fun getVibratorCompat(context: Context): Vibrator {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION") context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    private fun isSilentMode(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        // Vibrate mode also counts as silent, so no tone plays then.
        return ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE
    }

    private fun isDialpadToneEnabled(context: Context): Boolean {
        // Treats the setting as enabled (default 1) when it is absent.
        return Settings.System.getInt(context.contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING, 1) != 0
    }
}
