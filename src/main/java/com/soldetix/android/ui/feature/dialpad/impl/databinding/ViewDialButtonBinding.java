/*
 * Binds one dial key layout: a LinearLayout root holding two TextViews, found by the ids key and
 * label. inflate expands view_dial_button, attaches it if asked, and passes the root to bind. bind
 * returns a binding only when both views are present.
 */
package com.soldetix.android.ui.feature.dialpad.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.ui.feature.dialpad.impl.R;

public final class ViewDialButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final TextView label;

  private ViewDialButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView key,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.key = key;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below, and only when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dial_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // The lookups run key first, then label. If both are missing, the message names key, because
    // the first break ends the search.
    missingId: {
      id = R.id.key;
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // instead of producing the missing-view message.
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ViewDialButtonBinding((LinearLayout) rootView, key, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
