/*
 * Wraps the activity_moneytransfer layout, exposing its button, image, two text views and toolbar
 * as final fields. The inflate methods create the view tree and forward the root to bind. bind
 * resolves each child by id in a fixed order and either returns a complete binding or throws a
 * NullPointerException that names the first id it could not resolve, so a binding never holds a
 * null view.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityMoneytransferBinding implements ViewBinding {
  /**
   * Private root of the tree, handed out by getRoot; it must be a RelativeLayout, since bind casts
   * the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button featureInfoButton;

  @NonNull
  public final ImageView featureInfoImage;

  @NonNull
  public final TextView featureInfoText;

  @NonNull
  public final TextView featureInfoTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMoneytransferBinding(@NonNull RelativeLayout rootView,
      @NonNull Button featureInfoButton, @NonNull ImageView featureInfoImage,
      @NonNull TextView featureInfoText, @NonNull TextView featureInfoTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.featureInfoButton = featureInfoButton;
    this.featureInfoImage = featureInfoImage;
    this.featureInfoText = featureInfoText;
    this.featureInfoTitle = featureInfoTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneytransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the result has no parent until
    // the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneytransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own because the third argument is fixed at false;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_moneytransfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneytransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the first null ends the block with id still set to that
    // view's id; e.g. a layout lacking only feature_info_text stops at the third step.
    missingId: {
      id = R.id.feature_info_button;
      Button featureInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (featureInfoButton == null) {
        break missingId;
      }

      id = R.id.feature_info_image;
      ImageView featureInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (featureInfoImage == null) {
        break missingId;
      }

      id = R.id.feature_info_text;
      TextView featureInfoText = ViewBindings.findChildViewById(rootView, id);
      if (featureInfoText == null) {
        break missingId;
      }

      id = R.id.feature_info_title;
      TextView featureInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureInfoTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all five views are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityMoneytransferBinding((RelativeLayout) rootView, featureInfoButton,
          featureInfoImage, featureInfoText, featureInfoTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
