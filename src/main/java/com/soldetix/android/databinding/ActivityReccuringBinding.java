/*
 * Binds activity_reccuring: a RelativeLayout root with six children, including a
 * PaymentCardChooserView, a button and a toolbar. bind resolves each child by id in field order
 * and throws a NullPointerException naming the first one not found. The inflate overloads only
 * produce the root view and then delegate to bind.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.view.PaymentCardChooserView;

public final class ActivityReccuringBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same R.id.billing_complete_splash constant as ActivityBillingWebviewBinding, each
   * binding looking it up in its own layout.
   */
  @NonNull
  public final RelativeLayout billingCompleteSplash;

  @NonNull
  public final TextView paymentAmountTitle;

  @NonNull
  public final Button reccuringBtn;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held as a bare RelativeLayout, whereas ActivityPaymentBinding wraps the view with this id in a
   * nested ViewPaymentAmountHeaderBinding; code that reaches into this header must find its
   * children itself.
   */
  @NonNull
  public final RelativeLayout viewPaymentAmountHeader;

  @NonNull
  public final PaymentCardChooserView viewPaymentCardChooser;

  private ActivityReccuringBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout billingCompleteSplash, @NonNull TextView paymentAmountTitle,
      @NonNull Button reccuringBtn, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout viewPaymentAmountHeader,
      @NonNull PaymentCardChooserView viewPaymentCardChooser) {
    this.rootView = rootView;
    this.billingCompleteSplash = billingCompleteSplash;
    this.paymentAmountTitle = paymentAmountTitle;
    this.reccuringBtn = reccuringBtn;
    this.toolbar = toolbar;
    this.viewPaymentAmountHeader = viewPaymentAmountHeader;
    this.viewPaymentCardChooser = viewPaymentCardChooser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReccuringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Reached from the one-argument overload with a null parent. A non-null parent with
   * attachToParent true gets the root appended as its last child.
   */
  @NonNull
  public static ActivityReccuringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reccuring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReccuringBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Example: if reccuring_btn is absent, billing_complete_splash and payment_amount_title are
    // found first, then the break leaves id equal to R.id.reccuring_btn.
    missingId: {
      id = R.id.billing_complete_splash;
      RelativeLayout billingCompleteSplash = ViewBindings.findChildViewById(rootView, id);
      if (billingCompleteSplash == null) {
        break missingId;
      }

      id = R.id.payment_amount_title;
      TextView paymentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTitle == null) {
        break missingId;
      }

      id = R.id.reccuring_btn;
      Button reccuringBtn = ViewBindings.findChildViewById(rootView, id);
      if (reccuringBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_payment_amount_header;
      RelativeLayout viewPaymentAmountHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentAmountHeader == null) {
        break missingId;
      }

      id = R.id.view_payment_card_chooser;
      PaymentCardChooserView viewPaymentCardChooser = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardChooser == null) {
        break missingId;
      }

      // Built only when all six children are non-null; the root cast also happens here, last.
      return new ActivityReccuringBinding((RelativeLayout) rootView, billingCompleteSplash,
          paymentAmountTitle, reccuringBtn, toolbar, viewPaymentAmountHeader,
          viewPaymentCardChooser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
