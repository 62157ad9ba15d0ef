/*
 * Connects the reg_verify layout, whose root is a RelativeLayout, to typed view fields, including
 * an appcompat Toolbar. inflate creates the view tree from the resource and passes the root to
 * bind. bind finds each required child by ID in a fixed order, then builds the object through the
 * private constructor. The first child it cannot find stops the lookups and is reported by
 * resource name in a NullPointerException, so a returned binding never holds a null view.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class RegVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field holds the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView bottomTip;

  @NonNull
  public final Button callBtn;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView number;

  @NonNull
  public final FrameLayout phoneImage;

  @NonNull
  public final ProgressBar progress;

  /**
   * Filled by casting the root in bind rather than by an ID lookup, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView supportBtn;

  @NonNull
  public final TextView timeTip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topLabel;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * for null.
   */
  private RegVerifyBinding(@NonNull RelativeLayout rootView_, @NonNull TextView bottomTip,
      @NonNull Button callBtn, @NonNull EditText code, @NonNull TextView number,
      @NonNull FrameLayout phoneImage, @NonNull ProgressBar progress, @NonNull RelativeLayout rootView,
      @NonNull TextView supportBtn, @NonNull TextView timeTip, @NonNull Toolbar toolbar,
      @NonNull TextView topLabel) {
    this.rootView_ = rootView_;
    this.bottomTip = bottomTip;
    this.callBtn = callBtn;
    this.code = code;
    this.number = number;
    this.phoneImage = phoneImage;
    this.progress = progress;
    this.rootView = rootView;
    this.supportBtn = supportBtn;
    this.timeTip = timeTip;
    this.toolbar = toolbar;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RegVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; the root is
    // then added manually only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.reg_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegVerifyBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // Lookups run top to bottom, and a null result breaks out at once, so later IDs are never
    // searched.
    missingId: {
      id = R.id.bottomTip;
      TextView bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.callBtn;
      Button callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.phoneImage;
      FrameLayout phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this throws ClassCastException; the constructor
      // receives it twice, once as the root and once as rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.supportBtn;
      TextView supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      id = R.id.timeTip;
      TextView timeTip = ViewBindings.findChildViewById(rootView, id);
      if (timeTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The Toolbar type comes from appcompat, so a plain framework Toolbar with this ID would
      // fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLabel;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      return new RegVerifyBinding((RelativeLayout) rootView, bottomTip, callBtn, code, number,
          phoneImage, progress, root, supportBtn, timeTip, toolbar, topLabel);
    }
    // For example, a tree lacking only timeTip leaves id at R.id.timeTip, and the exception text
    // ends in the resource name com.soldetix.android:id/timeTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
