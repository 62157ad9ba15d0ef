/*
 * Binds the bonus dialog layout, which has a flag container and message and title texts under a
 * RelativeLayout root. inflate builds the tree and bind resolves the three children in order. The
 * private constructor only stores them, and a missing child makes bind throw with its resource
 * name.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class BonusDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flag;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private BonusDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flag,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.flag = flag;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the dialog content stays detached until the caller uses it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout's top view. Attaching is manual
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.bonus_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks past the return to the throw, with id still set to that view. For
    // example, a missing message leaves id at R.id.message and title is never looked up.
    missingId: {
      id = R.id.flag;
      RelativeLayout flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new BonusDialogBinding((RelativeLayout) rootView, flag, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
