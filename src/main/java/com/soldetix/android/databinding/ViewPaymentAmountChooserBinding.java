/*
 * Connects the view_payment_amount_chooser layout, which is a single LinearLayout, to a binding
 * object. inflate builds it from the resource and hands it to bind. bind performs no ID lookups:
 * viewPaymentAmountChooserContent is the root itself, cast to LinearLayout.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldetix.android.R;

public final class ViewPaymentAmountChooserBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; viewPaymentAmountChooserContent holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewPaymentAmountChooserContent;

  /**
   * Both parameters receive the same LinearLayout from bind.
   */
  private ViewPaymentAmountChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewPaymentAmountChooserContent) {
    this.rootView = rootView;
    this.viewPaymentAmountChooserContent = viewPaymentAmountChooserContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentAmountChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentAmountChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the view is added below only on request, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_payment_amount_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentAmountChooserBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    LinearLayout viewPaymentAmountChooserContent = (LinearLayout) rootView;

    return new ViewPaymentAmountChooserBinding((LinearLayout) rootView,
        viewPaymentAmountChooserContent);
  }
}
