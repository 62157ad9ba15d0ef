/*
 * Wraps a wizard-step layout whose only bound view is its LinearLayout root. inflate builds the
 * tree from the layout resource and passes it to bind, which looks up no children and only checks
 * and casts the root.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soldetix.android.R;

public final class ViewWizardStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewWizardStepBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWizardStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWizardStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wizard_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWizardStepBinding bind(@NonNull View rootView) {
    // Checks explicitly because the @NonNull annotation is not enforced at run time; a null root
    // fails here with a clear message rather than inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, the only failure left is a ClassCastException if the layout root is
    // not a LinearLayout.
    return new ViewWizardStepBinding((LinearLayout) rootView);
  }
}
