/*
 * Wraps a layout whose root is a single ImageView, so the binding's root and its only view are the
 * same object. inflate builds it from the layout resource, and bind checks the root for null and
 * casts it; no child views are looked up.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldetix.android.R;

public final class ViewWizardStepImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewWizardStepImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWizardStepImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWizardStepImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wizard_step_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWizardStepImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A runtime null check, because the @NonNull annotation does not stop a null argument from
      // reaching this method.
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be an ImageView; a root of any other type throws
    // ClassCastException here.
    return new ViewWizardStepImageBinding((ImageView) rootView);
  }
}
