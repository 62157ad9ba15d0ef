/*
 * Provides an AVLoadingIndicatorView indicator made of two circles centred in the bounds. Two
 * infinite 3000 ms animators drive their radii, the second starting 1500 ms later. Each update
 * stores the animated value in scale or scale2 and requests a redraw; draw reads both fields.
 */
package com.soldetix.android.ui.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.CycleInterpolator;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class CirclesProgressIndicator extends Indicator {

    float scale = 0, scale2 = 0;
    int color = Color.parseColor("#99FFFFFF");

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // 255 * 0.39 = 99.45, which is truncated to an alpha of 99.
        paint.setAlpha((int) (255 * 0.39));
        // The radius is scale times half the width, so a scale of 1 reaches the view's edge
        // horizontally. The centre uses integer division.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, scale * getWidth() / 2, paint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, scale2 * getWidth() / 2, paint);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
        // CycleInterpolator computes sin(2π·0.6·t). The value peaks at 1 near t≈0.42 (about 1250
        // ms) and falls below zero before the cycle ends. One instance is shared by both
        // animators.
        CycleInterpolator cycleInterpolator = new CycleInterpolator(0.6f);
        scaleAnim.setInterpolator(cycleInterpolator);
        scaleAnim.setDuration(3000);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                // postInvalidate queues a redraw and may be called from a thread other than the UI
                // thread.
                postInvalidate();
            }
        });
        ValueAnimator scaleAnim2 = ValueAnimator.ofFloat(0, 1);
        scaleAnim2.setInterpolator(cycleInterpolator);
        scaleAnim2.setDuration(3000);
        // The delay of half the duration keeps the two circles out of phase.
        scaleAnim2.setStartDelay(1500);
        scaleAnim2.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(scaleAnim2, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale2 = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animators.add(scaleAnim);
        animators.add(scaleAnim2);
        return animators;
    }
}
