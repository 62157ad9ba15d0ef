/*
 * Implements a phone keypad inflated from a layout. After inflation, every known key button gets
 * this view as its click listener, and key 0 also gets it as its long-click listener. A click
 * looks up the key's entry in DIGITS_BTNS and sends a key code and display text to the
 * OnDialKeyListener. It then plays a 100 ms tone and vibrates for 50 ms. A long press on 0 sends
 * "+" instead. The tone is stopped when the view leaves the window. When forced, the keypad's
 * width is set to the full width offered by the parent.
 */
package com.soldetix.android.ui.view;

import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.soldetix.android.R;
import com.soldetix.android.utils.AudioUtils;
import com.soldetix.android.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class DialpadView extends TableLayout implements View.OnClickListener, View.OnLongClickListener {

    View view;
    /**
     * Each entry is {tone index passed to AudioUtils.playTone, key code sent to the listener,
     * digit shown}. Codes 7–18 equal Android's KeyEvent.KEYCODE_0..KEYCODE_9, KEYCODE_STAR and
     * KEYCODE_POUND. The digit is -1 for * and #, which get literal strings instead.
     */
    private static final Map<Integer, int[]> DIGITS_BTNS = new HashMap<>();
    private static final SparseArray<String> DIGITS_NAMES;
    private OnDialKeyListener onDialKeyListener;
    boolean mForceWidth = false;
    /**
     * Read once in the constructor from the system DTMF setting, with a default of 1 (enabled)
     * when the setting is absent.
     */
    boolean mDTMFToneEnabled;

    static {
        DIGITS_BTNS.put(R.id.key0, new int[]{0, 7, 0});
        DIGITS_BTNS.put(R.id.key1, new int[]{1, 8, 1});
        DIGITS_BTNS.put(R.id.key2, new int[]{2, 9, 2});
        DIGITS_BTNS.put(R.id.key3, new int[]{3, 10, 3});
        DIGITS_BTNS.put(R.id.key4, new int[]{4, 11, 4});
        DIGITS_BTNS.put(R.id.key5, new int[]{5, 12, 5});
        DIGITS_BTNS.put(R.id.key6, new int[]{6, 13, 6});
        DIGITS_BTNS.put(R.id.key7, new int[]{7, 14, 7});
        DIGITS_BTNS.put(R.id.key8, new int[]{8, 15, 8});
        DIGITS_BTNS.put(R.id.key9, new int[]{9, 16, 9});
        DIGITS_BTNS.put(R.id.keyPound, new int[]{11, 18, -1});
        DIGITS_BTNS.put(R.id.keyStart, new int[]{10, 17, -1});

        DIGITS_NAMES = new SparseArray<String>();
        DIGITS_NAMES.put(R.id.key0, "0");
        DIGITS_NAMES.put(R.id.key1, "1");
        DIGITS_NAMES.put(R.id.key2, "2");
        DIGITS_NAMES.put(R.id.key3, "3");
        DIGITS_NAMES.put(R.id.key4, "4");
        DIGITS_NAMES.put(R.id.key5, "5");
        DIGITS_NAMES.put(R.id.key6, "6");
        DIGITS_NAMES.put(R.id.key7, "7");
        DIGITS_NAMES.put(R.id.key8, "8");
        DIGITS_NAMES.put(R.id.key9, "9");
        DIGITS_NAMES.put(R.id.keyPound, "pound");
        DIGITS_NAMES.put(R.id.keyStart, "star");
    }

    public DialpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialpad, this, true);
        } else {
            ((ViewGroup)view.getParent()).removeView(view);
            addView(view);
        }
        mDTMFToneEnabled = Settings.System.getInt(getContext().getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Buttons missing from the layout are skipped. Only key0 gets a long-click listener.
        for (int id : DIGITS_BTNS.keySet()) {
            View btn = findViewById(id);
            if (btn != null) {
                btn.setOnClickListener(this);
                if (id == R.id.key0)
                    btn.setOnLongClickListener(this);
            }
        }
    }

    public void onPause() {
        AudioUtils.stopTone();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onPause();
    }

    public void setOnDialKeyListener(OnDialKeyListener onDialKeyListener) {
        this.onDialKeyListener = onDialKeyListener;
    }

    private void dispatchDialKeyEvent(int id) {
        // Without a listener or for an unknown id, nothing happens at all, including no tone and
        // no vibration.
        if (onDialKeyListener != null && DIGITS_BTNS.containsKey(id)) {
            int[] codes = DIGITS_BTNS.get(id);
            int jingleRes = codes[0];
            if (id == R.id.keyStart) {
                onDialKeyListener.onTrigger(codes[1], "*");
            } else if (id == R.id.keyPound) {
                onDialKeyListener.onTrigger(codes[1], "#");
            } else {
                // For example, key5 triggers onTrigger(12, "5") and then plays tone 5.
                onDialKeyListener.onTrigger(codes[1], codes[2] + "");
            }
            AudioUtils.playTone(getContext(), jingleRes, 100);
            vibrate(50);
        }

    }

    public void vibrate(long millis) {
        try {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Any failure, such as a missing vibrator service or permission, is logged instead of
            // thrown.
            vibrator.vibrate(millis);
        } catch (Exception ex) {
            Log.e(ex);
        }
    }

    @Override
    public void onClick(View view) {
        dispatchDialKeyEvent(view.getId());
    }

    public interface OnDialKeyListener {
        void onTrigger(int keyCode, String displayKey);
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.key0) {
            vibrate(50);
            if (onDialKeyListener != null)
                onDialKeyListener.onTrigger(7, "+");
            // Returning true consumes the long press, so key 0 does not also fire its click. The
            // "+" path sends code 7 without playing a tone.
            return true;
        }
        return false;
    }

    public void setForceWidth(boolean forceWidth) {
        mForceWidth = forceWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mForceWidth) {
            // Takes the spec size whatever its mode and keeps the height measured by TableLayout.
            int forcedWidth = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(forcedWidth, getMeasuredHeight());
        }
    }
}
