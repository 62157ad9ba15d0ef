// Stand-in for com.wang.avi.AVLoadingIndicatorView: a view that draws an Indicator and runs its
// animation while the view is shown. The indicator is named by the layout's "indicatorName"
// attribute (a full class name of an Indicator subclass).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("indicatorName".equals(attrs.getAttributeName(i))) {
                    setIndicator(attrs.getAttributeValue(i));
                }
            }
        }
    }

    private void setIndicator(String className) {
        if (className == null || className.isEmpty()) {
            return;
        }
        String name = className.contains(".") ? className : "com.wang.avi.indicators." + className;
        try {
            setIndicator((Indicator) Class.forName(name).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            android.util.Log.e("AVLoadingIndicatorView", "No indicator " + name, e);
        }
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            this.indicator.stop();
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setCallback(this);
            indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    Math.max(getPaddingLeft(), getWidth() - getPaddingRight()),
                    Math.max(getPaddingTop(), getHeight() - getPaddingBottom()));
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                indicator.start();
            }
        }
        postInvalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    Math.max(getPaddingLeft(), w - getPaddingRight()),
                    Math.max(getPaddingTop(), h - getPaddingBottom()));
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator == null) {
            return;
        }
        if (visibility == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indicator != null && getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
