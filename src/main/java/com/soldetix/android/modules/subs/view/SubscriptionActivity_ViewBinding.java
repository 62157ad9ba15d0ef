/*
 * Binds the subscription detail screen. It fills the SubscriptionActivity's fields for the flag,
 * country, price texts, caption, status and progress views, and sends clicks on the activate and
 * cancel buttons to onActivateClick and onCancelClick. The two clicked views are also kept in this
 * binding. That lets unbind first null the activity's fields and then detach both handlers.
 */
package com.soldetix.android.modules.subs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
    private SubscriptionActivity target;

    private View activateBtnView;
    private View cancelBtnView;

    public SubscriptionActivity_ViewBinding(SubscriptionActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        target.flag = Utils.findRequiredViewAsType(source, R.id.subs_flag, "field 'flag'", ImageView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.subs_country, "field 'country'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.subs_value, "field 'value'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.subs_amount, "field 'amount'", TextView.class);
        target.noDiscountAmount = Utils.findRequiredViewAsType(source, R.id.subs_no_discount_amount, "field 'noDiscountAmount'", TextView.class);
        target.amountLabel = Utils.findRequiredViewAsType(source, R.id.subs_amount_label, "field 'amountLabel'", TextView.class);
        target.caption = Utils.findRequiredViewAsType(source, R.id.subs_caption, "field 'caption'", TextView.class);
        // active and progress are taken as plain View, so any widget type is accepted for them.
        target.active = Utils.findRequiredView(source, R.id.subs_active, "field 'active'");
        View view;
        view = Utils.findRequiredView(source, R.id.subs_activate_btn, "field 'activateBtn' and method 'onActivateClick'");
        // activateBtn is stored uncast, while cancelBtn below is cast to TextView and fails if the
        // layout uses another type.
        target.activateBtn = view;
        activateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onActivateClick();
            }
        });
        // The local is reused. The activate listener is already attached to its own view, so
        // reassigning the local does not affect it.
        view = Utils.findRequiredView(source, R.id.subs_cancel_btn, "field 'cancelBtn' and method 'onCancelClick'");
        target.cancelBtn = Utils.castView(view, R.id.subs_cancel_btn, "field 'cancelBtn'", TextView.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelClick();
            }
        });
        target.progress = Utils.findRequiredView(source, R.id.subs_progress, "field 'progress'");
    }

    @Override
    public void unbind() {
        // Throws on a second call, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flag = null;
        target.country = null;
        target.value = null;
        target.amount = null;
        target.noDiscountAmount = null;
        target.amountLabel = null;
        target.caption = null;
        target.active = null;
        target.activateBtn = null;
        target.cancelBtn = null;
        target.progress = null;

        // Handlers are removed through the copies kept here, since the activity's activateBtn and
        // cancelBtn were just nulled.
        activateBtnView.setOnClickListener(null);
        activateBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;

        target = null;
    }
}
