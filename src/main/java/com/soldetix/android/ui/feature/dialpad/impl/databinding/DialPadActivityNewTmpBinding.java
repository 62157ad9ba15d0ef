/*
 * Wraps the root of the dial_pad_activity_new_tmp layout so callers can reach it as a FrameLayout.
 * Both inflate overloads build the view tree and pass it to bind, which checks the root, casts it
 * and stores it twice.
 */
package com.soldetix.android.ui.feature.dialpad.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldetix.android.ui.feature.dialpad.impl.R;

public final class DialPadActivityNewTmpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialActivityRoot;

  private DialPadActivityNewTmpBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialActivityRoot) {
    this.rootView = rootView;
    this.dialActivityRoot = dialActivityRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialPadActivityNewTmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialPadActivityNewTmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dial_pad_activity_new_tmp, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialPadActivityNewTmpBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view this binding exposes, so dialActivityRoot and getRoot() return the
    // same FrameLayout. A root of any other class throws ClassCastException here.
    FrameLayout dialActivityRoot = (FrameLayout) rootView;

    return new DialPadActivityNewTmpBinding((FrameLayout) rootView, dialActivityRoot);
  }
}
