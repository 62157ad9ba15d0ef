/*
 * Finds four child views of a PaymentCardView (name text, vendor icon, delete button, default
 * icon) and stores them in its fields, and unbind nulls them again. No click handlers are attached
 * here, so unbinding only clears fields.
 */
package com.soldetix.android.modules.payment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class PaymentCardView_ViewBinding implements Unbinder {
    private PaymentCardView target;

    public PaymentCardView_ViewBinding(PaymentCardView view) {
        // The card view is its own search root, so each id must lie in its own subtree.
        this(view, view);
    }

    public PaymentCardView_ViewBinding(PaymentCardView target, View source) {
        this.target = target;

        target.nameText = Utils.findRequiredViewAsType(source, R.id.payment_card_item_name, "field 'nameText'", TextView.class);
        target.vendorImg = Utils.findRequiredViewAsType(source, R.id.payment_card_item_vendor_icon, "field 'vendorImg'", ImageView.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.payment_card_item_delete_btn, "field 'deleteBtn'", ImageView.class);
        target.defaultIcon = Utils.findRequiredViewAsType(source, R.id.payment_card_item_default_icon, "field 'defaultIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.nameText = null;
        target.vendorImg = null;
        target.deleteBtn = null;
        target.defaultIcon = null;

        target = null;
    }
}
