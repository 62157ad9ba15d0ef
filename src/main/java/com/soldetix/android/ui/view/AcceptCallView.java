/*
 * Implements a swipe control for answering or rejecting a call. Pressing the central action button
 * hides it and shows the accept and reject target icons. Dragging the finger far enough left or
 * right shows the reject or accept button. Releasing there reports onReject or onAccept to the
 * listener. reset puts every part back into its idle visibility.
 */
package com.soldetix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.soldetix.android.R;
import com.soldetix.android.utils.AndroidUtils;

public class AcceptCallView extends RelativeLayout {

    public interface OnActionListener {
        void onAccept();
        void onReject();
    }

    View acceptButton, rejectButton, actionButton, blink, acceptAreaIco, rejectAreaIco;
    /**
     * Static, so it holds the layout of the most recently constructed instance; initialize reads
     * it only right after assigning it.
     */
    static View view;
    Animation blinkAnimation;
    OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public AcceptCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_circle_anim);
        initialize(context);
    }

    private void initialize(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.accept_call_view, this, true);

        blink = view.findViewById(R.id.blink);
        actionButton = view.findViewById(R.id._actionButton);
        acceptButton = view.findViewById(R.id._acceptButton);
        rejectButton = view.findViewById(R.id._rejectButton);
        acceptAreaIco = view.findViewById(R.id._acceptIco);
        rejectAreaIco = view.findViewById(R.id._rejectIco);

        // The blink animation starts once when the view is built; later touches hide the blink but
        // do not restart it.
        blink.startAnimation(blinkAnimation);
        actionButton.setVisibility(View.VISIBLE);

        actionButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getX is relative to the action button's left edge. With a width of 100, reject
                // needs x below -50, which is half a button width past the left edge.
                boolean needReject = 0.5 * v.getWidth() + event.getX() < 0;
                rejectButton.setVisibility(needReject ? View.VISIBLE : View.INVISIBLE);
                // With a width of 100, accept needs x above 150, which is half a button width past
                // the right edge. Both flags are recomputed on every event, so the buttons follow
                // the drag.
                boolean needAccept = 1.5 * v.getWidth() - event.getX() < 0;
                acceptButton.setVisibility(needAccept ? View.VISIBLE : View.INVISIBLE);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (onActionListener != null) {
                        if (needReject) {
                            onActionListener.onReject();
                        }
                        if (needAccept) {
                            onActionListener.onAccept();
                        }
                    }
                    // After an accept or reject, the action button stays hidden; it comes back
                    // only when the release lands between the two zones.
                    if (!needAccept && !needReject) {
                        actionButton.setVisibility(View.VISIBLE);
                        blink.setVisibility(GONE);
                    }
                    acceptAreaIco.setVisibility(View.INVISIBLE);
                    rejectAreaIco.setVisibility(View.INVISIBLE);
                }
                // On press, the device vibrates and the control switches from the idle button to
                // the two target icons.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AndroidUtils.vibrateShort(getContext());
                    actionButton.setVisibility(View.INVISIBLE);
                    blink.setVisibility(GONE);
                    acceptAreaIco.setVisibility(View.VISIBLE);
                    rejectAreaIco.setVisibility(View.VISIBLE);
                }
                // Returning false lets the action button's own touch handling run as well.
                return false;
            }
        });

    }

    /**
     * Leaves the blink INVISIBLE, whereas the touch handler sets it to GONE.
     */
    public void reset() {
        actionButton.setVisibility(View.VISIBLE);
        acceptAreaIco.setVisibility(INVISIBLE);
        rejectAreaIco.setVisibility(INVISIBLE);
        acceptButton.setVisibility(INVISIBLE);
        rejectButton.setVisibility(INVISIBLE);
        blink.setVisibility(INVISIBLE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
