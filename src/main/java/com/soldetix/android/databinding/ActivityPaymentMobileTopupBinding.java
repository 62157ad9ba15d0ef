/*
 * Binds activity_payment_mobile_topup, giving typed access to seven children of a RelativeLayout
 * root: a custom top-up amount chooser, two TextViews, a button, a progress bar, a nested
 * RelativeLayout and a toolbar. Both inflate overloads end in bind, which resolves those ids one
 * at a time. At the first miss it throws a NullPointerException with the missing resource's name
 * instead of returning a partial binding.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.view.PaymentMobileTopupAmountChooserView;

public final class ActivityPaymentMobileTopupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the exact view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns the lookup result directly to this custom chooser type, so the layout must hold
   * that class under this id.
   */
  @NonNull
  public final PaymentMobileTopupAmountChooserView paymentMobileTopupAmountChooser;

  @NonNull
  public final TextView paymentMobileTopupContact;

  @NonNull
  public final Button paymentMobileTopupNextBtn;

  @NonNull
  public final ProgressBar paymentMobileTopupProgress;

  @NonNull
  public final TextView paymentMobileTopupProvider;

  /**
   * A RelativeLayout nested inside the root RelativeLayout; getRoot returns the outer one, not
   * this.
   */
  @NonNull
  public final RelativeLayout paymentMobileTopupSubject;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPaymentMobileTopupBinding(@NonNull RelativeLayout rootView,
      @NonNull PaymentMobileTopupAmountChooserView paymentMobileTopupAmountChooser,
      @NonNull TextView paymentMobileTopupContact, @NonNull Button paymentMobileTopupNextBtn,
      @NonNull ProgressBar paymentMobileTopupProgress,
      @NonNull TextView paymentMobileTopupProvider,
      @NonNull RelativeLayout paymentMobileTopupSubject, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.paymentMobileTopupAmountChooser = paymentMobileTopupAmountChooser;
    this.paymentMobileTopupContact = paymentMobileTopupContact;
    this.paymentMobileTopupNextBtn = paymentMobileTopupNextBtn;
    this.paymentMobileTopupProgress = paymentMobileTopupProgress;
    this.paymentMobileTopupProvider = paymentMobileTopupProvider;
    this.paymentMobileTopupSubject = paymentMobileTopupSubject;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the returned root has no parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPaymentMobileTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMobileTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root manually keeps the returned view equal to the
    // layout root; with true, LayoutInflater.inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_payment_mobile_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMobileTopupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Seven lookups run in field order, payment_mobile_topup_amount_chooser first and toolbar
    // last, and the error names the earliest missing one.
    missingId: {
      id = R.id.payment_mobile_topup_amount_chooser;
      PaymentMobileTopupAmountChooserView paymentMobileTopupAmountChooser = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileTopupAmountChooser == null) {
        break missingId;
      }

      id = R.id.payment_mobile_topup_contact;
      TextView paymentMobileTopupContact = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileTopupContact == null) {
        break missingId;
      }

      id = R.id.payment_mobile_topup_next_btn;
      Button paymentMobileTopupNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileTopupNextBtn == null) {
        break missingId;
      }

      id = R.id.payment_mobile_topup_progress;
      ProgressBar paymentMobileTopupProgress = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileTopupProgress == null) {
        break missingId;
      }

      id = R.id.payment_mobile_topup_provider;
      TextView paymentMobileTopupProvider = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileTopupProvider == null) {
        break missingId;
      }

      id = R.id.payment_mobile_topup_subject;
      RelativeLayout paymentMobileTopupSubject = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileTopupSubject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPaymentMobileTopupBinding((RelativeLayout) rootView,
          paymentMobileTopupAmountChooser, paymentMobileTopupContact, paymentMobileTopupNextBtn,
          paymentMobileTopupProgress, paymentMobileTopupProvider, paymentMobileTopupSubject,
          toolbar);
    }
    // The id is resolved to its name only on this failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
