/*
 * Binds a header view tree rooted at a RelativeLayout to typed references: three TextViews and a
 * LinearLayout found among its descendants, plus the root exposed again under its own field.
 * inflate creates the view and passes it to bind, which resolves each reference once and hands
 * them to the private constructor. The first descendant that cannot be found stops binding with a
 * NullPointerException naming its id.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewPaymentMakeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView paymentMakeHeaderSummary;

  @NonNull
  public final TextView txtPaymentHeaderBonusAmount;

  @NonNull
  public final TextView txtPaymentHeaderTopupAmount;

  /**
   * Holds the root object itself rather than a child, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout viewPaymentMakeHeader;

  @NonNull
  public final LinearLayout viewPaymentMakeTitle;

  private ViewPaymentMakeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView paymentMakeHeaderSummary, @NonNull TextView txtPaymentHeaderBonusAmount,
      @NonNull TextView txtPaymentHeaderTopupAmount, @NonNull RelativeLayout viewPaymentMakeHeader,
      @NonNull LinearLayout viewPaymentMakeTitle) {
    this.rootView = rootView;
    this.paymentMakeHeaderSummary = paymentMakeHeaderSummary;
    this.txtPaymentHeaderBonusAmount = txtPaymentHeaderBonusAmount;
    this.txtPaymentHeaderTopupAmount = txtPaymentHeaderTopupAmount;
    this.viewPaymentMakeHeader = viewPaymentMakeHeader;
    this.viewPaymentMakeTitle = viewPaymentMakeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMakeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentMakeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the optional addView below is the only place the view
    // joins a parent. A parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_payment_make_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMakeHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Checks run in this order: the three TextViews, then the root cast, then the LinearLayout. A
    // failure earlier in the order hides any later problem.
    missingId: {
      id = R.id.payment_make_header_summary;
      TextView paymentMakeHeaderSummary = ViewBindings.findChildViewById(rootView, id);
      if (paymentMakeHeaderSummary == null) {
        break missingId;
      }

      id = R.id.txt_payment_header_bonus_amount;
      TextView txtPaymentHeaderBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentHeaderBonusAmount == null) {
        break missingId;
      }

      id = R.id.txt_payment_header_topup_amount;
      TextView txtPaymentHeaderTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentHeaderTopupAmount == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a RelativeLayout and
      // view_payment_make_title is also absent, the caller sees a ClassCastException here rather
      // than the missing-view error.
      RelativeLayout viewPaymentMakeHeader = (RelativeLayout) rootView;

      id = R.id.view_payment_make_title;
      // Searched only among the root's descendants, so this id must sit on a child and not on the
      // root.
      LinearLayout viewPaymentMakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentMakeTitle == null) {
        break missingId;
      }

      return new ViewPaymentMakeHeaderBinding((RelativeLayout) rootView, paymentMakeHeaderSummary,
          txtPaymentHeaderBonusAmount, txtPaymentHeaderTopupAmount, viewPaymentMakeHeader,
          viewPaymentMakeTitle);
    }
    // Only a break reaches this point, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
