/*
 * Looks up the saved-card and new-card child views of a PaymentCardChooserView, stores them in its
 * fields, and wires the clear button so its clicks reach the view's listener. The constructor must
 * run before those fields are read. Unbind reverses every assignment and detaches the click
 * handler, after which the binding cannot be used again.
 */
package com.soldetix.android.modules.payment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class PaymentCardChooserView_ViewBinding implements Unbinder {
    private PaymentCardChooserView target;

    /**
     * Kept apart from target.clearBtn so unbind can still remove the click handler after the
     * target's fields have been nulled.
     */
    private View clearBtnView;

    public PaymentCardChooserView_ViewBinding(PaymentCardChooserView view) {
        // Uses the view itself as the search root, so every id must be this view or one of its
        // descendants.
        this(view, view);
    }

    public PaymentCardChooserView_ViewBinding(final PaymentCardChooserView target, View source) {
        this.target = target;

        target.savedView = Utils.findRequiredView(source, R.id.view_payment_card_saved, "field 'savedView'");
        target.cardName = Utils.findRequiredViewAsType(source, R.id.view_payment_card_saved_name_txt, "field 'cardName'", TextView.class);
        target.cvvEdit = Utils.findRequiredViewAsType(source, R.id.view_payment_card_saved_cvv, "field 'cvvEdit'", EditText.class);
        target.vendorImg = Utils.findRequiredViewAsType(source, R.id.view_payment_card_saved_img, "field 'vendorImg'", ImageView.class);
        View view;
        // A missing id throws right away, naming the field in the message, rather than
        // leaving a null for later.
        view = Utils.findRequiredView(source, R.id.view_payment_card_saved_clear_btn, "field 'clearBtn'");
        target.clearBtn = Utils.castView(view, R.id.view_payment_card_saved_clear_btn, "field 'clearBtn'", ImageButton.class);
        clearBtnView = view;
        // The listener reads target.listener at click time, so a listener set after binding is
        // still reached, and a click while it is null does nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                if (target.listener != null) target.listener.onDeleteClick();
            }
        });
        target.savedRadioButton = Utils.findRequiredViewAsType(source, R.id.view_payment_card_saved_radiobutton, "field 'savedRadioButton'", RadioButton.class);
        target.newView = Utils.findRequiredView(source, R.id.view_payment_card_new, "field 'newView'");
        target.newRadioButton = Utils.findRequiredViewAsType(source, R.id.view_payment_card_new_radiobutton, "field 'newRadioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // Guards against a second unbind, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.savedView = null;
        target.cardName = null;
        target.cvvEdit = null;
        target.vendorImg = null;
        target.clearBtn = null;
        target.savedRadioButton = null;
        target.newView = null;
        target.newRadioButton = null;

        // Without this, the clear button would keep calling into the target after unbinding.
        clearBtnView.setOnClickListener(null);
        clearBtnView = null;

        target = null;
    }
}
