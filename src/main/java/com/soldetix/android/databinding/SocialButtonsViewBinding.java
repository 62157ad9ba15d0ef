/*
 * Connects the social_buttons_view layout to three ImageView fields under a LinearLayout root.
 * inflate creates the tree from the resource and passes its root to bind. bind finds facebook,
 * instagram and twitter by ID in that order. If one is absent, bind throws and reports that ID; if
 * all three are found, the private constructor stores them.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class SocialButtonsViewBinding implements ViewBinding {
  /**
   * The LinearLayout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final ImageView twitter;

  /**
   * Called only from bind, so none of the three image views can be null here.
   */
  private SocialButtonsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView facebook,
      @NonNull ImageView instagram, @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.instagram = instagram;
    this.twitter = twitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialButtonsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither gives the root a parent nor attaches it; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialButtonsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.social_buttons_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialButtonsViewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // The lookups run in a fixed order; for example, a tree missing both instagram and twitter
    // reports only instagram, because the break comes before twitter is searched.
    missingId: {
      id = R.id.facebook;
      // The lookup searches the root's descendants and returns null when no view has the ID.
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SocialButtonsViewBinding((LinearLayout) rootView, facebook, instagram, twitter);
    }
    // The name comes from the root's Resources, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
