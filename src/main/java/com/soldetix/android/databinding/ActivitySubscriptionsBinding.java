/*
 * Binds activity_subscriptions: a RelativeLayout root with a LinearLayout, a ProgressBar and a
 * Toolbar, the same shape as ActivityNewsBinding but under different ids. inflate builds the root
 * and passes it to bind. bind resolves subs_list, subs_progress and toolbar in that order and
 * throws a NullPointerException naming the first id not found.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivitySubscriptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null once bind returns, as are the other two children.
   */
  @NonNull
  public final LinearLayout subsList;

  @NonNull
  public final ProgressBar subsProgress;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySubscriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout subsList, @NonNull ProgressBar subsProgress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.subsList = subsList;
    this.subsProgress = subsProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with false still lets the inflater apply that parent's layout params.
   * addView follows only when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.subs_list;
      LinearLayout subsList = ViewBindings.findChildViewById(rootView, id);
      if (subsList == null) {
        break missingId;
      }

      id = R.id.subs_progress;
      ProgressBar subsProgress = ViewBindings.findChildViewById(rootView, id);
      if (subsProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, after all three children are resolved.
      return new ActivitySubscriptionsBinding((RelativeLayout) rootView, subsList, subsProgress,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the full resource name, e.g.
    // ending in id/subs_progress when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
