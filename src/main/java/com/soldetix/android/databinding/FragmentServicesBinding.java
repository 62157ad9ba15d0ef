/*
 * Binds the fragment_services layout, whose root is a ScrollView, and exposes three children plus
 * the root itself. inflate builds the layout and passes it to bind, which looks up the children in
 * order and throws, naming the first missing id.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView bannersContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ScrollView scroll;

  private FragmentServicesBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView bannersContainer, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llTop, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.bannersContainer = bannersContainer;
    this.linearLayout = linearLayout;
    this.llTop = llTop;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is banners_container, while the field is named bannersContainer.
      id = R.id.banners_container;
      FragmentContainerView bannersContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannersContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // scroll is not looked up: it is the root view itself cast to ScrollView, so scroll and
      // getRoot return the same object, and a root of another type throws a ClassCastException
      // rather than the missing-view error.
      ScrollView scroll = (ScrollView) rootView;

      return new FragmentServicesBinding((ScrollView) rootView, bannersContainer, linearLayout,
          llTop, scroll);
    }
    // Reached only by a break, so id names the child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
