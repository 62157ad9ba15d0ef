/*
 * Wraps the rating-dialog layout in a typed holder. inflate builds the view tree from the layout
 * resource, and bind looks up its one rating bar child and pairs it with the LinearLayout root.
 * Callers reach the rating bar through the public field and the whole tree through getRoot.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class RatecallDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratecallRatingbar;

  private RatecallDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar ratecallRatingbar) {
    this.rootView = rootView;
    this.ratecallRatingbar = ratecallRatingbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatecallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatecallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always runs on the new root; attachToParent then
    // adds it by hand, and in that case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ratecall_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatecallDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block turns a missing child into a NullPointerException that
    // names the resource, instead of returning a binding with a null field.
    missingId: {
      RatingBar ratecallRatingbar = ViewBindings.findChildViewById(rootView, R.id.ratecall_ratingbar);
      if (ratecallRatingbar == null) {
        id = R.id.ratecall_ratingbar;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new RatecallDialogBinding((LinearLayout) rootView, ratecallRatingbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
