/*
 * Binds the activity_rates layout: a FrameLayout root that holds a fragment container view and a
 * progress bar. The inflate methods build the tree and hand its root to bind. bind resolves both
 * ids in order and throws a NullPointerException naming the first one it cannot find, so the
 * fields are never null.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityRatesBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it must be a FrameLayout, because bind casts it to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityRatesBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root; when attachToParent is true
    // the root is added below, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_rates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The two ids are checked in order, and the one held in id at a break is reported; with both
    // views missing, only fragment_container_view is named.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both views are found and throws ClassCastException
      // for any other root type.
      return new ActivityRatesBinding((FrameLayout) rootView, fragmentContainerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
