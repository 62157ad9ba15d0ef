/*
 * Binds the accept-call layout. It either inflates the layout or takes an existing root, finds its
 * six required ImageViews by id and keeps them in final fields beside the RelativeLayout root.
 * Both inflate overloads end in bind, which throws a NullPointerException naming the first id it
 * cannot find, so a binding that is returned always has every field set.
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

public final class AcceptCallViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView AcceptButton;

  @NonNull
  public final ImageView AcceptIco;

  @NonNull
  public final ImageView ActionButton;

  @NonNull
  public final ImageView RejectButton;

  @NonNull
  public final ImageView RejectIco;

  @NonNull
  public final ImageView blink;

  private AcceptCallViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView AcceptButton, @NonNull ImageView AcceptIco,
      @NonNull ImageView ActionButton, @NonNull ImageView RejectButton,
      @NonNull ImageView RejectIco, @NonNull ImageView blink) {
    this.rootView = rootView;
    this.AcceptButton = AcceptButton;
    this.AcceptIco = AcceptIco;
    this.ActionButton = ActionButton;
    this.RejectButton = RejectButton;
    this.RejectIco = RejectIco;
    this.blink = blink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent can still supply layout params, then adds the view by
   * hand when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static AcceptCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accept_call_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in field order, and the first null result leaves the labelled block with id
   * still holding that id. Its resource name goes into the exception message, so a layout that
   * lacks both the reject button and the blink view reports the reject button. The root must be a
   * RelativeLayout or the cast fails.
   */
  @NonNull
  public static AcceptCallViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id._acceptButton;
      ImageView AcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (AcceptButton == null) {
        break missingId;
      }

      id = R.id._acceptIco;
      ImageView AcceptIco = ViewBindings.findChildViewById(rootView, id);
      if (AcceptIco == null) {
        break missingId;
      }

      id = R.id._actionButton;
      ImageView ActionButton = ViewBindings.findChildViewById(rootView, id);
      if (ActionButton == null) {
        break missingId;
      }

      id = R.id._rejectButton;
      ImageView RejectButton = ViewBindings.findChildViewById(rootView, id);
      if (RejectButton == null) {
        break missingId;
      }

      id = R.id._rejectIco;
      ImageView RejectIco = ViewBindings.findChildViewById(rootView, id);
      if (RejectIco == null) {
        break missingId;
      }

      id = R.id.blink;
      ImageView blink = ViewBindings.findChildViewById(rootView, id);
      if (blink == null) {
        break missingId;
      }

      return new AcceptCallViewBinding((RelativeLayout) rootView, AcceptButton, AcceptIco,
          ActionButton, RejectButton, RejectIco, blink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
