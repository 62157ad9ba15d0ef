/*
 * Connects ReccuringActivity's view fields to the layout and sends button clicks to its
 * onClickBtn. unbind clears the fields and detaches that click listener.
 */
package com.soldetix.android.modules.payment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.view.PaymentCardChooserView;

public class ReccuringActivity_ViewBinding implements Unbinder {
  private ReccuringActivity target;

  /**
   * Kept so that unbind can remove the listener from the button after target.button has already
   * been cleared.
   */
  private View view7f0a03b7;

  public ReccuringActivity_ViewBinding(ReccuringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReccuringActivity_ViewBinding(final ReccuringActivity target, View source) {
    this.target = target;

    View view;
    target.cardChooserView = Utils.findRequiredViewAsType(source, R.id.view_payment_card_chooser, "field 'cardChooserView'", PaymentCardChooserView.class);
    target.amountTitle = Utils.findRequiredViewAsType(source, R.id.payment_amount_title, "field 'amountTitle'", TextView.class);
    target.completeSplash = Utils.findRequiredView(source, R.id.billing_complete_splash, "field 'completeSplash'");
    view = Utils.findRequiredView(source, R.id.reccuring_btn, "field 'button' and method 'onClickBtn'");
    target.button = view;
    view7f0a03b7 = view;
    // The debouncing listener drops clicks that arrive right after one it has handled, so a quick
    // double tap runs onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ReccuringActivity target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardChooserView = null;
    target.amountTitle = null;
    target.completeSplash = null;
    target.button = null;

    // Detaching the listener stops later clicks from reaching the unbound activity.
    view7f0a03b7.setOnClickListener(null);
    view7f0a03b7 = null;
  }
}
