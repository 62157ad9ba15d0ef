/*
 * Plays and stops short sounds through static, process-wide state: a cached default ringtone, a
 * cached coin-sound player and one ToneGenerator made when the class loads. Sounds are skipped
 * while the ringer is silent or on vibrate. The ringtone and coin player are made with the
 * application context, so neither is tied to one Activity.
 */
package com.soldetix.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.soldetix.android.R;

public class AudioUtils {
    private static final int DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_DTMF;
    private static final int TONE_RELATIVE_VOLUME = 80;

    /**
     * Read by isRinging(); among these methods only stopRinging writes it, setting it false.
     */
    static boolean isRinging;
    static Ringtone ringtone;

    static MediaPlayer coinSound;

    static ToneGenerator mToneGenerator = null;

    static {
        if (mToneGenerator == null) {
            // If the platform cannot create the generator it throws a RuntimeException; the field
            // then stays null and playTone and stopTone do nothing.
            try {
                mToneGenerator = new ToneGenerator( DIAL_TONE_STREAM_TYPE, TONE_RELATIVE_VOLUME );
            } catch (RuntimeException e) {
                Log.e( "Exception caught while creating local tone generator: " + e );
                mToneGenerator = null;
            }
        }
    }

    public static AudioManager getAudioManager( Context context ) {
        return (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
    }

    private static Vibrator getVibrator( Context context ) {
        return (Vibrator) context.getSystemService( Context.VIBRATOR_SERVICE );
    }

    /**
     * Looks up the default ringtone once and caches it. RingtoneManager may return null, which
     * stopRinging checks for.
     */
    private synchronized static Ringtone getRingtone( Context applicationContext ) {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone( applicationContext, RingtoneManager.getDefaultUri( RingtoneManager.TYPE_RINGTONE ) );
        }

        return ringtone;
    }

    public static boolean isRinging() {
        return isRinging;
    }

    /**
     * Stops the cached ringtone, looking it up first if it was never fetched, cancels any
     * vibration and then clears the flag.
     */
    public synchronized static void stopRinging( Context context ) {
        Context applicationContext = context.getApplicationContext();
        Log.d( "stop Ringing" );

        if (getRingtone( applicationContext ) != null) getRingtone( applicationContext ).stop();
        if (getVibrator( applicationContext ) != null) getVibrator( applicationContext ).cancel();

        isRinging = false;
    }

    /**
     * Vibrate mode counts as silent, so coin sounds and tones are also muted when the phone only
     * vibrates.
     */
    public static boolean isSilentMode( Context context ) {
        int mode = getAudioManager( context ).getRingerMode();
        return mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE;
    }

    private static void play( Context context, MediaPlayer mp, int resource ) {
        if (mp == null) mp = MediaPlayer.create( context, resource );

        Log.d( "play " + mp );
        mp.start();
    }

    public static void playCoinSound( Context context ) {
        if (isSilentMode( context )) return;

        // Created once and reused, so later calls start the same player again.
        if (coinSound == null) coinSound = MediaPlayer.create( context.getApplicationContext(), R.raw.coin_01 );
        play( context, coinSound, R.raw.coin_01 );
    }

    /**
     * Plays a ToneGenerator tone (a DTMF key tone) for the given milliseconds, unless the phone is
     * in silent mode or no tone generator could be made.
     */
    public static void playTone( Context context, int tone, int durationMs ) {
        if (mToneGenerator == null || isSilentMode( context )) return;
        mToneGenerator.startTone( tone, durationMs );
    }

    public static void stopTone() {
        if (mToneGenerator != null) mToneGenerator.stopTone();
    }
}
