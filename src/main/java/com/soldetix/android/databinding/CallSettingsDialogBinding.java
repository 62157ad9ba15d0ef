/*
 * Binds the call settings dialog layout: a label, a microphone icon and a seek bar under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the three children in that
 * order before the constructor stores them. Any missing child stops the lookups and throws a
 * NullPointerException naming its resource, so a returned binding has no null field.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class CallSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView micIco;

  @NonNull
  public final SeekBar micSeekBar;

  private CallSettingsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull ImageView micIco, @NonNull SeekBar micSeekBar) {
    this.rootView = rootView;
    this.label = label;
    this.micIco = micIco;
    this.micSeekBar = micSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller must add getRoot wherever the dialog content
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own top view. The
    // optional addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.call_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallSettingsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id still holding that view. For example, a
    // missing micIco leaves id at R.id.micIco and micSeekBar is never looked up.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.micIco;
      ImageView micIco = ViewBindings.findChildViewById(rootView, id);
      if (micIco == null) {
        break missingId;
      }

      id = R.id.micSeekBar;
      SeekBar micSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (micSeekBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new CallSettingsDialogBinding((LinearLayout) rootView, label, micIco, micSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
