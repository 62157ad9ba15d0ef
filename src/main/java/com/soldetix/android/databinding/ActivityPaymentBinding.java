/*
 * Binds the activity_payment layout, exposing ten children of its RelativeLayout root, among them
 * custom amount and method chooser views. bind looks up each id in field order and stops at the
 * first absent one with a NullPointerException carrying the resource name. One child,
 * view_payment_amount_header, is not kept as a View. bind wraps it with
 * ViewPaymentAmountHeaderBinding.bind and stores that nested binding, so callers reach its inner
 * views through it.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.view.PaymentAmountChooserView;
import com.soldetix.android.modules.payment.view.PaymentMethodChooserView;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPaymentNext;

  @NonNull
  public final LinearLayout linearLayoutUSP;

  @NonNull
  public final ProgressBar paymentProgressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtPaymentBonusTitle;

  @NonNull
  public final TextView txtUniqueSellingLink;

  /**
   * findChildViewById's generic result is assigned straight to this custom type, so a view of
   * another class under this id fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PaymentAmountChooserView viewPaymentAmountChooser;

  /**
   * Holds a nested binding rather than a view; it is built from the view found under
   * view_payment_amount_header.
   */
  @NonNull
  public final ViewPaymentAmountHeaderBinding viewPaymentAmountHeader;

  @NonNull
  public final LinearLayout viewPaymentChooserContainer;

  @NonNull
  public final PaymentMethodChooserView viewPaymentMethodChooser;

  private ActivityPaymentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPaymentNext,
      @NonNull LinearLayout linearLayoutUSP, @NonNull ProgressBar paymentProgressbar,
      @NonNull Toolbar toolbar, @NonNull TextView txtPaymentBonusTitle,
      @NonNull TextView txtUniqueSellingLink,
      @NonNull PaymentAmountChooserView viewPaymentAmountChooser,
      @NonNull ViewPaymentAmountHeaderBinding viewPaymentAmountHeader,
      @NonNull LinearLayout viewPaymentChooserContainer,
      @NonNull PaymentMethodChooserView viewPaymentMethodChooser) {
    this.rootView = rootView;
    this.btnPaymentNext = btnPaymentNext;
    this.linearLayoutUSP = linearLayoutUSP;
    this.paymentProgressbar = paymentProgressbar;
    this.toolbar = toolbar;
    this.txtPaymentBonusTitle = txtPaymentBonusTitle;
    this.txtUniqueSellingLink = txtUniqueSellingLink;
    this.viewPaymentAmountChooser = viewPaymentAmountChooser;
    this.viewPaymentAmountHeader = viewPaymentAmountHeader;
    this.viewPaymentChooserContainer = viewPaymentChooserContainer;
    this.viewPaymentMethodChooser = viewPaymentMethodChooser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root joins the parent through
   * addView only when attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order of lookups decides which id is reported; e.g. a layout missing both
    // btn_payment_next and view_payment_method_chooser reports btn_payment_next.
    missingId: {
      id = R.id.btn_payment_next;
      Button btnPaymentNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentNext == null) {
        break missingId;
      }

      id = R.id.linearLayoutUSP;
      LinearLayout linearLayoutUSP = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutUSP == null) {
        break missingId;
      }

      id = R.id.payment_progressbar;
      ProgressBar paymentProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_payment_bonus_title;
      TextView txtPaymentBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentBonusTitle == null) {
        break missingId;
      }

      id = R.id.txt_unique_selling_link;
      TextView txtUniqueSellingLink = ViewBindings.findChildViewById(rootView, id);
      if (txtUniqueSellingLink == null) {
        break missingId;
      }

      id = R.id.view_payment_amount_chooser;
      PaymentAmountChooserView viewPaymentAmountChooser = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentAmountChooser == null) {
        break missingId;
      }

      id = R.id.view_payment_amount_header;
      View viewPaymentAmountHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentAmountHeader == null) {
        break missingId;
      }
      // This nested bind runs before the last two lookups and outside the null checks. Any
      // exception it throws passes through unchanged, and the outer missing-view message is never
      // built.
      ViewPaymentAmountHeaderBinding binding_viewPaymentAmountHeader = ViewPaymentAmountHeaderBinding.bind(viewPaymentAmountHeader);

      id = R.id.view_payment_chooser_container;
      LinearLayout viewPaymentChooserContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentChooserContainer == null) {
        break missingId;
      }

      id = R.id.view_payment_method_chooser;
      PaymentMethodChooserView viewPaymentMethodChooser = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentMethodChooser == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups and the nested bind have
      // succeeded.
      return new ActivityPaymentBinding((RelativeLayout) rootView, btnPaymentNext, linearLayoutUSP,
          paymentProgressbar, toolbar, txtPaymentBonusTitle, txtUniqueSellingLink,
          viewPaymentAmountChooser, binding_viewPaymentAmountHeader, viewPaymentChooserContainer,
          viewPaymentMethodChooser);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
