/*
 * Holds the dialog_auto_topup layout: a LinearLayout root with two TextViews and a CheckBox.
 * inflate creates the tree, and bind looks the three children up by ID. It returns a filled holder
 * or throws for the first child absent, so every field is non-null once an instance exists.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class DialogAutoTopupBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so the cast in bind needs the layout file's top element to be
   * one.
   */
  private final LinearLayout rootView;

  public final TextView billingReccuringAgreement;

  public final CheckBox dialogAutoTopupCheckbox;

  public final TextView dialogAutoTopupMessage;

  private DialogAutoTopupBinding(LinearLayout rootView, TextView billingReccuringAgreement,
      CheckBox dialogAutoTopupCheckbox, TextView dialogAutoTopupMessage) {
    this.rootView = rootView;
    this.billingReccuringAgreement = billingReccuringAgreement;
    this.dialogAutoTopupCheckbox = dialogAutoTopupCheckbox;
    this.dialogAutoTopupMessage = dialogAutoTopupMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAutoTopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAutoTopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so bind gets the dialog's own root; attaching is done by hand
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_auto_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order billing_reccuring_agreement, then the checkbox, then the message; if
   * the last two are both missing, the exception names only dialog_auto_topup_checkbox.
   */
  public static DialogAutoTopupBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.billing_reccuring_agreement;
      TextView billingReccuringAgreement = ViewBindings.findChildViewById(rootView, id);
      if (billingReccuringAgreement == null) {
        break missingId;
      }

      id = R.id.dialog_auto_topup_checkbox;
      CheckBox dialogAutoTopupCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dialogAutoTopupCheckbox == null) {
        break missingId;
      }

      id = R.id.dialog_auto_topup_message;
      TextView dialogAutoTopupMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogAutoTopupMessage == null) {
        break missingId;
      }

      return new DialogAutoTopupBinding((LinearLayout) rootView, billingReccuringAgreement,
          dialogAutoTopupCheckbox, dialogAutoTopupMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
