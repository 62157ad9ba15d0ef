/*
 * Inflates or wraps the activity_welcom_lite layout and keeps typed references to its
 * RelativeLayout root and six named child views. Both inflate overloads end in bind, which looks
 * up each child by resource ID in a fixed order and builds the holder only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first ID not found. All
 * references are final and set once, so callers read the public fields directly after bind
 * returns.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityWelcomLiteBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView continueButton;

  public final LinearLayout footer;

  public final ImageView image;

  public final TextView termsLabel;

  public final TextView welcomeSubtitle;

  public final TextView welcomeTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup
   * result.
   */
  private ActivityWelcomLiteBinding(RelativeLayout rootView, TextView continueButton,
      LinearLayout footer, ImageView image, TextView termsLabel, TextView welcomeSubtitle,
      TextView welcomeTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.footer = footer;
    this.image = image;
    this.termsLabel = termsLabel;
    this.welcomeSubtitle = welcomeSubtitle;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityWelcomLiteBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is attached to nothing
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  public static ActivityWelcomLiteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with false and attaches afterwards, so bind always receives the layout's own root;
    // passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_welcom_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWelcomLiteBinding bind(View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id holding the failed
    // ID: if footer is absent, id equals R.id.footer at the throw and the later lookups never run.
    missingId: {
      id = R.id.continueButton;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.terms_label;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.welcome_subtitle;
      TextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      return new ActivityWelcomLiteBinding((RelativeLayout) rootView, continueButton, footer,
          image, termsLabel, welcomeSubtitle, welcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
