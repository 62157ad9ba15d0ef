/*
 * Connects the send_sms_sheet_dialog layout to a TextView and an EditText under a LinearLayout
 * root. inflate turns the resource into a view tree and calls bind on its root. bind then looks up
 * sms_characters and sms_send_message by ID, stopping at the first one absent. Callers holding a
 * tree inflated elsewhere can call bind directly and get the same checks.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class SendSmsSheetDialogBinding implements ViewBinding {
  /**
   * The LinearLayout root of the layout, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView smsCharacters;

  @NonNull
  public final EditText smsSendMessage;

  /**
   * Private; bind is the single caller and supplies only non-null views.
   */
  private SendSmsSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smsCharacters, @NonNull EditText smsSendMessage) {
    this.rootView = rootView;
    this.smsCharacters = smsCharacters;
    this.smsSendMessage = smsSendMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendSmsSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendSmsSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; with true, the inflater would return
    // the parent instead.
    View root = inflater.inflate(R.layout.send_sms_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendSmsSheetDialogBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // Resource IDs with underscores map to camel-case field names, so R.id.sms_characters fills
    // smsCharacters.
    missingId: {
      id = R.id.sms_characters;
      TextView smsCharacters = ViewBindings.findChildViewById(rootView, id);
      if (smsCharacters == null) {
        break missingId;
      }

      id = R.id.sms_send_message;
      EditText smsSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (smsSendMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new SendSmsSheetDialogBinding((LinearLayout) rootView, smsCharacters, smsSendMessage);
    }
    // For example, a tree without sms_send_message yields a message ending
    // com.soldetix.android:id/sms_send_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
