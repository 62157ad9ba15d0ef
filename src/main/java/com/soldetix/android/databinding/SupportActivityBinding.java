/*
 * Connects the support_activity layout, under a RelativeLayout root, to a Button, a TextView and
 * an appcompat Toolbar. inflate builds the tree from the resource and hands the root to bind. bind
 * looks up contact_btn, faq and toolbar by ID, and also exposes the root itself as the rootView
 * field. Any missing child makes bind throw, naming that child by its resource name.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class SupportActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final Button contactBtn;

  @NonNull
  public final TextView faq;

  /**
   * Set by casting the root in bind, with no ID lookup, so rootView == getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; instances come only from bind, with all lookups already successful.
   */
  private SupportActivityBinding(@NonNull RelativeLayout rootView_, @NonNull Button contactBtn,
      @NonNull TextView faq, @NonNull RelativeLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.contactBtn = contactBtn;
    this.faq = faq;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SupportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params are not applied until a container adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent;
    // attachment happens manually below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.support_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportActivityBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // On a null lookup the break exits with id still naming that view, so the code after the block
    // knows which view to report.
    missingId: {
      // R.id.contact_btn fills the camel-case field contactBtn.
      id = R.id.contact_btn;
      Button contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, and does so before toolbar
      // is searched.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SupportActivityBinding((RelativeLayout) rootView, contactBtn, faq, root, toolbar);
    }
    // For example, if the toolbar is absent, the message ends in com.soldetix.android:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
