/*
 * Connects the view_payment_amount_header layout to two TextViews under a RelativeLayout root.
 * inflate creates the tree from the resource and calls bind on its root. bind finds the caption
 * first and then the title by ID, and throws as soon as one of them is absent. If both are found,
 * the object holds them for the caller.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewPaymentAmountHeaderBinding implements ViewBinding {
  /**
   * The RelativeLayout root, handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView paymentAmountCaption;

  @NonNull
  public final TextView paymentAmountTitle;

  /**
   * Private; bind calls it only once both text views have been found.
   */
  private ViewPaymentAmountHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView paymentAmountCaption, @NonNull TextView paymentAmountTitle) {
    this.rootView = rootView;
    this.paymentAmountCaption = paymentAmountCaption;
    this.paymentAmountTitle = paymentAmountTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentAmountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentAmountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back; attaching is done afterward, only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_payment_amount_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentAmountHeaderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // If the caption is missing, the title is never searched, and the error names
    // payment_amount_caption.
    missingId: {
      id = R.id.payment_amount_caption;
      TextView paymentAmountCaption = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountCaption == null) {
        break missingId;
      }

      id = R.id.payment_amount_title;
      TextView paymentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ViewPaymentAmountHeaderBinding((RelativeLayout) rootView, paymentAmountCaption,
          paymentAmountTitle);
    }
    // For example, a missing title gives a message ending
    // com.soldetix.android:id/payment_amount_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
