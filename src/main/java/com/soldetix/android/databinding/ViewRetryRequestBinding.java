/*
 * Binds a view tree rooted at a LinearLayout to a single descendant Button and to the root itself,
 * which is exposed under a second field. inflate creates the view and calls bind, which looks up
 * the button and passes the references to the private constructor.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewRetryRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetryRequest;

  /**
   * The same object as rootView, set in bind by casting the root.
   */
  @NonNull
  public final LinearLayout retryItemView;

  private ViewRetryRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRetryRequest, @NonNull LinearLayout retryItemView) {
    this.rootView = rootView;
    this.buttonRetryRequest = buttonRetryRequest;
    this.retryItemView = retryItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRetryRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRetryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_retry_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRetryRequestBinding bind(@NonNull View rootView) {
    // With just one lookup, bind throws straight away on a miss instead of breaking out of a block
    // to a shared error path.
    Button buttonRetryRequest = ViewBindings.findChildViewById(rootView, R.id.buttonRetryRequest);
    if (buttonRetryRequest == null) {
      String missingId = rootView.getResources().getResourceName(R.id.buttonRetryRequest);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast rather than looked up because findChildViewById searches only the root's descendants; a
    // root that is not a LinearLayout throws ClassCastException.
    LinearLayout retryItemView = (LinearLayout) rootView;

    return new ViewRetryRequestBinding((LinearLayout) rootView, buttonRetryRequest, retryItemView);
  }
}
