/*
 * Wraps the splash layout in a typed holder that exposes its background container and logo image.
 * inflate builds the tree from the layout resource and hands the root to bind, which finds each
 * required child by id. bind stops at the first missing child and reports it.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class SplashActivity2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final ImageView logo;

  private SplashActivity2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bg,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.bg = bg;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added to parent only when attachToParent is true; a true
    // flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.splash_activity2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivity2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the exception below names the child that failed. For
      // example, if bg is found but logo is not, id still holds R.id.logo when the break happens.
      id = R.id.bg;
      RelativeLayout bg = ViewBindings.findChildViewById(rootView, R.id.bg);
      if (bg == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      // Casting requires the layout root to be a RelativeLayout; note that bg is a separate child
      // of that root, not the root itself.
      return new SplashActivity2Binding((RelativeLayout) rootView, bg, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
