/*
 * Holds direct references to the views of the activity_get_free_credits layout so that callers
 * need no findViewById calls. Either inflate method builds the view tree and passes its root to
 * bind. bind looks up seven child views by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. A finished object only exposes those references, and getRoot
 * returns the RelativeLayout at the top of the tree.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityGetFreeCreditsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached through getRoot; bind casts the root to RelativeLayout,
   * so a layout whose root has another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBonusAmount;

  @NonNull
  public final TextView txtLink;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout viewLinkBox;

  private ActivityGetFreeCreditsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnShare,
      @NonNull Toolbar toolbar, @NonNull TextView txtBonusAmount, @NonNull TextView txtLink,
      @NonNull TextView txtMessage, @NonNull TextView txtTitle,
      @NonNull RelativeLayout viewLinkBox) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.toolbar = toolbar;
    this.txtBonusAmount = txtBonusAmount;
    this.txtLink = txtLink;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.viewLinkBox = viewLinkBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetFreeCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetFreeCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than the
    // parent; passing parent still lets the root take layout params of the parent's type. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_get_free_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetFreeCreditsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id holding the first id
    // not found. For example, if btn_share is present but toolbar is not, the block exits at the
    // second step and the message names toolbar.
    missingId: {
      id = R.id.btn_share;
      // findChildViewById searches only the views below rootView, so an id placed on the root
      // itself is not matched.
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_bonusAmount;
      TextView txtBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtBonusAmount == null) {
        break missingId;
      }

      id = R.id.txt_link;
      TextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_linkBox;
      RelativeLayout viewLinkBox = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkBox == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast is done last, so a missing view is
      // reported before a wrong root type would be.
      return new ActivityGetFreeCreditsBinding((RelativeLayout) rootView, btnShare, toolbar,
          txtBonusAmount, txtLink, txtMessage, txtTitle, viewLinkBox);
    }
    // The exception text gives the name instead of the number, e.g.
    // "com.soldetix.android:id/btn_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
