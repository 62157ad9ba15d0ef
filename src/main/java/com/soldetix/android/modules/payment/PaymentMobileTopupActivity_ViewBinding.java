/*
 * Binds PaymentMobileTopupActivity's contact and provider labels, progress bar, next button and
 * amount chooser with ButterKnife, forwarding next-button taps to onNextClick. unbind nulls the
 * five fields, then detaches the listener through the separately held button view. A second unbind
 * throws instead of repeating the clearing.
 */
package com.soldetix.android.modules.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.view.PaymentMobileTopupAmountChooserView;

public class PaymentMobileTopupActivity_ViewBinding implements Unbinder {
  private PaymentMobileTopupActivity target;

  private View nextButtonView;

  public PaymentMobileTopupActivity_ViewBinding(PaymentMobileTopupActivity target) {
    // Uses the decor view as root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMobileTopupActivity_ViewBinding(final PaymentMobileTopupActivity target, View source) {
    this.target = target;

    View view;
    target.contactName = Utils.findRequiredViewAsType(source, R.id.payment_mobile_topup_contact, "field 'contactName'", TextView.class);
    target.providerName = Utils.findRequiredViewAsType(source, R.id.payment_mobile_topup_provider, "field 'providerName'", TextView.class);
    // Must be a ProgressBar, not just any View, or the typed lookup throws.
    target.progress = Utils.findRequiredViewAsType(source, R.id.payment_mobile_topup_progress, "field 'progress'", ProgressBar.class);
    // One lookup serves both the Button field and the click handler; castView then checks the type
    // without a second search.
    view = Utils.findRequiredView(source, R.id.payment_mobile_topup_next_btn, "field 'nextBtn' and method 'onNextClick'");
    target.nextBtn = Utils.castView(view, R.id.payment_mobile_topup_next_btn, "field 'nextBtn'", Button.class);
    nextButtonView = view;
    // Debounced, so a rapid double tap on next calls onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // Must be the app's own chooser view class at this id.
    target.amountChooserView = Utils.findRequiredViewAsType(source, R.id.payment_mobile_topup_amount_chooser, "field 'amountChooserView'", PaymentMobileTopupAmountChooserView.class);
  }

  @Override
  public void unbind() {
    PaymentMobileTopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactName = null;
    target.providerName = null;
    target.progress = null;
    target.nextBtn = null;
    target.amountChooserView = null;

    // The listener is removed through the kept view because the activity field was already nulled
    // above.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
