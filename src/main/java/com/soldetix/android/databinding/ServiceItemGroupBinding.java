/*
 * Connects the service_item_group layout, whose whole content is a single TextView, to a binding
 * object. inflate builds the view from the resource and passes it to bind. bind does no child
 * lookup at all: both getRoot and textViewTitle return that same TextView.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldetix.android.R;

public final class ServiceItemGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Both arguments are the same TextView, passed once as the root and once as the title.
   */
  private ServiceItemGroupBinding(@NonNull TextView rootView, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added to the parent by hand, so the parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.service_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceItemGroupBinding bind(@NonNull View rootView) {
    // The explicit null check throws with the message rootView before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView textViewTitle = (TextView) rootView;

    return new ServiceItemGroupBinding((TextView) rootView, textViewTitle);
  }
}
