/*
 * Drives call audio from one process-wide singleton: ringing with the default ringtone and a
 * looping vibration, switching the audio mode, short dialpad tones through a shared ToneGenerator,
 * and one-shot clips through MediaPlayer. Its fields hold the cached ringtone, the isRinging flag,
 * the tone generator and optional preset players, so all callers share them. startRinging and
 * stopRinging lock the object itself, while playTone and stopTone lock mToneGeneratorLock.
 */
package com.soldetix.android.feature.call.manager.linphone.legacy.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings

import com.soldetix.android.feature.call.manager.impl.R

object LegacyAudioUtils {

    // 8 is the provided stream type for DTMF
    private const val DIAL_TONE_STREAM_TYPE = 8
    private const val TONE_RELATIVE_VOLUME = 80

    /**
     * Compared case-insensitively with Build.MODEL; on a matching device setInCallMode leaves the
     * audio mode as it is.
     */
    const val MODEL_MI_4_LTE = "MI 4LTE"

    /**
     * Created once in init and left null if the constructor threw, in which case playTone and
     * stopTone only log.
     */
    var mToneGenerator: ToneGenerator? = null
    private val mToneGeneratorLock = Any()

    /**
     * Raises stream type 0 to its reported maximum; flags 0 means no volume UI is shown.
     */
    fun setMaxVolume(context: Context) {
        getAudioManager(context).setStreamVolume(
            0,
            getAudioManager(context).getStreamMaxVolume(0),
            0
        )
    }

    private fun getAudioManager(context: Context): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Filled lazily by getRingtone and then reused, so stopRinging stops the same instance that
     * startRinging played.
     */
    var ringtone: Ringtone? = null

    private fun getVibrator(context: Context): Vibrator {
        return context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Makes one vibration of duration milliseconds at default amplitude; on API 31+ the vibrator
     * comes from VibratorManager. Exceptions are only logged.
     */
    fun vibrate(context: Context, duration: Long) {
        try {
            val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Use VibratorManager on Android 12+
                (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                // Use Vibrator on older versions
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    duration,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    /**
     * Synchronized so two callers can't both see null and create separate Ringtone objects; if
     * RingtoneManager returns null, the next call tries again.
     */
    @Synchronized
    private fun getRingtone(context: Context): Ringtone? {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(
                context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            )
        }
        return ringtone
    }
    /**
     * Set true by startRinging even if vibration or playback threw, so it records the request
     * rather than confirmed sound.
     */
    var isRinging = false

    @Synchronized
    fun startRinging(context: Context) {
        val applicationContext = context.applicationContext
        val audioManager = getAudioManager(applicationContext)
        val vibrator = getVibrator(applicationContext)
        Log.d("audioManager.getRingerMode() " + audioManager.ringerMode)
        try {
            // vibrate unless the ringer is silent
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
                audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
            ) {
                // Pattern {0, 1000, 1000} with repeat index 1 starts at once, vibrates 1 s and
                // pauses 1 s, then loops from index 1 until stopRinging cancels it.
                vibrator?.vibrate(longArrayOf(0, 1000, 1000), 1)
            }
            if (getRingtone(applicationContext) != null) {
                getRingtone(applicationContext)!!.play()
            }
        } catch (e: Exception) {
            Log.e(e)
        }

        isRinging = true
    }

    fun setNormalMode(context: Context) {
        try {
            getAudioManager(context).setMode(AudioManager.MODE_NORMAL)
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    fun setInCallMode(context: Context) {
        try {
            if (isCompatibleAudioMode) {
                getAudioManager(context).setMode(AudioManager.MODE_IN_COMMUNICATION)
            }
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    private val isCompatibleAudioMode: Boolean
        private get() = !Build.MODEL.equals(MODEL_MI_4_LTE, ignoreCase = true)

    /**
     * If no ringtone was cached yet, getRingtone creates one just to stop it; cancel() also ends
     * the looping vibration pattern.
     */
    @Synchronized
    fun stopRinging(context: Context) {
        val applicationContext = context.applicationContext
        Log.d("stop Ringing")
        if (getRingtone(applicationContext) != null) {
            getRingtone(applicationContext)!!.stop()
        }
        if (getVibrator(applicationContext) != null) {
            getVibrator(applicationContext).cancel()
        }
        isRinging = false
    }

    fun isVibrationEnabled(context: Context): Boolean {
        val mode = getAudioManager(context).getRingerMode()
        return mode == AudioManager.RINGER_MODE_VIBRATE || mode == AudioManager.RINGER_MODE_NORMAL
    }

    /**
     * Vibrate counts as silent here, so playTone stays quiet on vibrate even though
     * isVibrationEnabled is true in that mode.
     */
    fun isSilentMode(context: Context): Boolean {
        val mode = getAudioManager(context).getRingerMode()
        return mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE
    }

    /**
     * Runs when the object is first used, before any playTone; a RuntimeException from
     * ToneGenerator leaves mToneGenerator null.
     */
    init {
        if (mToneGenerator == null) {
            try {
                mToneGenerator = ToneGenerator(
                    DIAL_TONE_STREAM_TYPE,
                    TONE_RELATIVE_VOLUME
                )
            } catch (e: RuntimeException) {
                Log.e("Exception caught while creating local tone generator: $e")
                mToneGenerator = null
            }
        }
    }

    fun playTone(context: Context, tone: Int, durationMs: Int) {
        // Only play the tone if the ringer is audible and dialpad tones are enabled
        if (isSilentMode(context) || !isDialpadToneEnabled(context)) {
            return
        }
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                Log.e("playTone: mToneGenerator == null, tone: $tone")
                return
            }

            // Start the new tone (will stop any playing tone)
            mToneGenerator!!.startTone(tone, durationMs)
        }
    }

    fun stopTone() {
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                Log.e("stopTone: mToneGenerator == null")
                return
            }
            mToneGenerator!!.stopTone()
        }
    }

    private var disconnectSound: MediaPlayer? = null
    private var connectingSound: MediaPlayer? = null

    /**
     * Uses the preset player if given; otherwise builds one from the raw resource id that releases
     * itself on completion and is never stored, so each such call makes a fresh player.
     */
    private fun play(context: Context, sound: MediaPlayer?, id: Int) {
        val mediaPlayer = sound ?: MediaPlayer.create(context, id).apply {
            setOnCompletionListener { it.release() }
        }
        Log.d("play $mediaPlayer")
        mediaPlayer.start()
    }

    fun getDisconnectSound(): MediaPlayer? {
        return disconnectSound
    }

    fun setDisconnectSound(disconnectSound: MediaPlayer?) {
        LegacyAudioUtils.disconnectSound = disconnectSound
    }

    fun playDisconnectSound(context: Context) {
        play(context, disconnectSound, R.raw.disconnect)
    }

    fun getConnectingSound(): MediaPlayer? {
        return connectingSound
    }

    fun setConnectingSound(connectingSound: MediaPlayer?) {
        LegacyAudioUtils.connectingSound = connectingSound
    }

    fun onStartConnecting(context: Context) {
        setInCallMode(context)
    }

    /**
     * Reads the system dialpad touch-tone setting; an absent setting defaults to 1, meaning
     * enabled.
     */
    fun isDialpadToneEnabled(context: Context): Boolean {
        val toneGeneratorEnabled = Settings.System.getInt(
            context.contentResolver,
            Settings.System.DTMF_TONE_WHEN_DIALING, 1
        ) != 0
        return toneGeneratorEnabled
    }

    /**
     * Only a playing connectingSound is stopped, released and cleared; an idle one stays set. When
     * force is false and context is non-null, a 70 ms vibration follows.
     */
    fun stopConnectingSound(context: Context?, force: Boolean) {
        if (connectingSound != null) {
            if (connectingSound!!.isPlaying) {
                Log.d("stop connecting sound")
                connectingSound!!.isLooping = false
                connectingSound!!.stop()
                connectingSound!!.release()
                connectingSound = null
            }
        }
        if (!force) {
            if (context != null) {
                vibrate(context, 70)
            }
        }
    }
}
