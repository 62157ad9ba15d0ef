/*
 * Binds a view tree rooted at a RelativeLayout to typed references: two ImageViews, an ImageButton
 * and a TextView found among its descendants, plus the root itself exposed a second time. inflate
 * builds the view and hands it to bind, which resolves each descendant once and passes them to the
 * private constructor for storage in final fields. A missing descendant ends binding with a
 * NullPointerException that names its id.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewPaymentCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView paymentCardItemDefaultIcon;

  @NonNull
  public final ImageButton paymentCardItemDeleteBtn;

  @NonNull
  public final TextView paymentCardItemName;

  @NonNull
  public final ImageView paymentCardItemVendorIcon;

  /**
   * Holds the same object as rootView, not a separate child; bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout viewPaymentCardSaved;

  private ViewPaymentCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView paymentCardItemDefaultIcon,
      @NonNull ImageButton paymentCardItemDeleteBtn, @NonNull TextView paymentCardItemName,
      @NonNull ImageView paymentCardItemVendorIcon, @NonNull RelativeLayout viewPaymentCardSaved) {
    this.rootView = rootView;
    this.paymentCardItemDefaultIcon = paymentCardItemDefaultIcon;
    this.paymentCardItemDeleteBtn = paymentCardItemDeleteBtn;
    this.paymentCardItemName = paymentCardItemName;
    this.paymentCardItemVendorIcon = paymentCardItemVendorIcon;
    this.viewPaymentCardSaved = viewPaymentCardSaved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation; attaching happens through addView,
    // and that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_payment_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentCardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Only the four descendants are searched by id. The root is never looked up, so it can never
    // be the cause of the missing-view error.
    missingId: {
      id = R.id.payment_card_item_default_icon;
      ImageView paymentCardItemDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardItemDefaultIcon == null) {
        break missingId;
      }

      id = R.id.payment_card_item_delete_btn;
      ImageButton paymentCardItemDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardItemDeleteBtn == null) {
        break missingId;
      }

      id = R.id.payment_card_item_name;
      TextView paymentCardItemName = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardItemName == null) {
        break missingId;
      }

      id = R.id.payment_card_item_vendor_icon;
      ImageView paymentCardItemVendorIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardItemVendorIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for because findChildViewById looks only among the
      // root's descendants and would not return the root itself. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout viewPaymentCardSaved = (RelativeLayout) rootView;

      return new ViewPaymentCardItemBinding((RelativeLayout) rootView, paymentCardItemDefaultIcon,
          paymentCardItemDeleteBtn, paymentCardItemName, paymentCardItemVendorIcon,
          viewPaymentCardSaved);
    }
    // Reached only through a break. id still holds the lookup that failed, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
