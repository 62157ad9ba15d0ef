/*
 * Binds the activity_fakedoor layout to six typed view fields plus its RelativeLayout root.
 * inflate builds the layout, optionally attaches it to a parent, and hands the root to bind. bind
 * searches for each child id in turn and either returns a finished binding or throws, naming the
 * first absent view, so a partly filled instance never exists.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

/**
 * All six view fields are final and non-null, because the private constructor is reached only
 * after bind has found each one.
 */
public final class ActivityFakedoorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fakedoorDislikeBtn;

  @NonNull
  public final ImageView fakedoorLikeBtn;

  @NonNull
  public final TextView fakedoorText;

  @NonNull
  public final ImageView featureInfoImage;

  @NonNull
  public final TextView fekedoorTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores its arguments without checking them; bind has already ensured none is null.
   */
  private ActivityFakedoorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fakedoorDislikeBtn, @NonNull ImageView fakedoorLikeBtn,
      @NonNull TextView fakedoorText, @NonNull ImageView featureInfoImage,
      @NonNull TextView fekedoorTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fakedoorDislikeBtn = fakedoorDislikeBtn;
    this.fakedoorLikeBtn = fakedoorLikeBtn;
    this.fakedoorText = fakedoorText;
    this.featureInfoImage = featureInfoImage;
    this.fekedoorTitle = fekedoorTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakedoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakedoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent. The addView below is then the only attach, and it needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fakedoor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, as the return casts it. The cast runs only after all six
   * searches succeed, so a root of another type that has every child ends in ClassCastException.
   */
  @NonNull
  public static ActivityFakedoorBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception names the first view not found. For example, if
    // only the text view is absent, the message ends with "com.soldetix.android:id/fakedoor_text".
    int id;
    missingId: {
      // The first search. If the dislike button is absent, the other five searches are skipped.
      id = R.id.fakedoor_dislike_btn;
      ImageView fakedoorDislikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fakedoorDislikeBtn == null) {
        break missingId;
      }

      id = R.id.fakedoor_like_btn;
      ImageView fakedoorLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fakedoorLikeBtn == null) {
        break missingId;
      }

      id = R.id.fakedoor_text;
      TextView fakedoorText = ViewBindings.findChildViewById(rootView, id);
      if (fakedoorText == null) {
        break missingId;
      }

      id = R.id.feature_info_image;
      ImageView featureInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (featureInfoImage == null) {
        break missingId;
      }

      id = R.id.fekedoor_title;
      TextView fekedoorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fekedoorTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every search found its view. The root is cast here rather than searched
      // for, since findChildViewById does not match rootView itself.
      return new ActivityFakedoorBinding((RelativeLayout) rootView, fakedoorDislikeBtn,
          fakedoorLikeBtn, fakedoorText, featureInfoImage, fekedoorTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
