/*
 * Binds a view tree rooted at a LinearLayout to a TextView and a nested LinearLayout found among
 * its descendants. inflate creates the view and calls bind, which resolves both references once
 * and stores them through the private constructor. If either descendant is absent, binding fails
 * with a NullPointerException naming its id.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewPaymentMethodChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPaymentMethodTaxMessage;

  /**
   * A descendant LinearLayout found by id, distinct from rootView even though both share the same
   * type.
   */
  @NonNull
  public final LinearLayout viewPaymentMethodChooserContent;

  private ViewPaymentMethodChooserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtPaymentMethodTaxMessage,
      @NonNull LinearLayout viewPaymentMethodChooserContent) {
    this.rootView = rootView;
    this.txtPaymentMethodTaxMessage = txtPaymentMethodTaxMessage;
    this.viewPaymentMethodChooserContent = viewPaymentMethodChooserContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentMethodChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentMethodChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds to the parent only on request; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_payment_method_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentMethodChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The TextView is checked before the nested LinearLayout. If both are missing, the error names
    // only txt_payment_method_tax_message.
    missingId: {
      id = R.id.txt_payment_method_tax_message;
      TextView txtPaymentMethodTaxMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethodTaxMessage == null) {
        break missingId;
      }

      id = R.id.view_payment_method_chooser_content;
      LinearLayout viewPaymentMethodChooserContent = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentMethodChooserContent == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type throws ClassCastException only
      // after both lookups succeed.
      return new ViewPaymentMethodChooserBinding((LinearLayout) rootView, txtPaymentMethodTaxMessage,
          viewPaymentMethodChooserContent);
    }
    // Reports the id left in id by the failed lookup, converted to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
