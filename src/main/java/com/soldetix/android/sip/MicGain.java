/*
 * Keeps the microphone gain in Settings under sip.MIC_GAIN, clamping stored values to 1 through 10
 * and reading 3 when nothing is stored.
 */
package com.soldetix.android.sip;

import android.content.Context;

import com.soldetix.android.dao.Settings;

import java.util.HashMap;
import java.util.Map;

public class MicGain {

    private static final int DEFAULT_MIC_GAIN = 3;

    public static final int MIN_MIC_GAIN = 1;
    public static final int MAX_MIC_GAIN = 10;

    private static Map<String, Integer> BRAND_DEFAULT_VALUES = new HashMap<>();

    /**
     * True only when the stored value is 0 or absent; setValue can never store 0 because it clamps
     * up to 1.
     */
    public static boolean isDefault() {
        return Settings.getInstance().getInt("sip.MIC_GAIN", 0) == 0;
    }

    public static int getValue(Context context) {
        return Settings.getInstance().getInt("sip.MIC_GAIN", getDefault());
    }

    public static void setValue(Context context, int value) {

        // e.g. 0 is stored as 1 and 15 as 10.
        if (value < MIN_MIC_GAIN) {
            value = MIN_MIC_GAIN;
        }

        if (value > MAX_MIC_GAIN) {
            value = MAX_MIC_GAIN;
        }

        Settings.getInstance().putInt("sip.MIC_GAIN", value);
    }

    private static int getDefault() {
        return DEFAULT_MIC_GAIN;
    }
}
