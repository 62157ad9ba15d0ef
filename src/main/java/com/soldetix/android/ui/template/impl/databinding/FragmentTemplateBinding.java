/*
 * Binds the fragment_template layout, whose root view is itself a ComposeView, so getRoot and
 * composeView return the same view. Get an instance from inflate, or from bind for a view that is
 * already inflated.
 */
package com.soldetix.android.ui.template.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.soldetix.android.ui.template.impl.R;

/**
 * A view binding class for the layout R.layout.fragment_template.
 *
 * @see ViewBinding
 */
public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentTemplateBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards lets the parent supply layout
    // params during inflation. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a root of any other view type makes bind throw
    // ClassCastException.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentTemplateBinding((ComposeView) rootView, composeView);
  }
}
