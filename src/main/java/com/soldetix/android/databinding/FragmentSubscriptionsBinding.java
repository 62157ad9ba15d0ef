/*
 * Binds the fragment_subscriptions layout, a ScrollView root holding one required LinearLayout,
 * subs_list. bind looks that child up and throws, naming it, if it is absent; otherwise it stores
 * the root and the child.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout subsList;

  private FragmentSubscriptionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout subsList) {
    this.rootView = rootView;
    this.subsList = subsList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's ScrollView, not the parent.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subs_list;
      LinearLayout subsList = ViewBindings.findChildViewById(rootView, id);
      if (subsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root fails with a
      // ClassCastException, not the missing-view exception.
      return new FragmentSubscriptionsBinding((ScrollView) rootView, subsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
