/*
 * Gives the rewards screen's code typed access to nine child views of one inflated layout. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up each required child
 * by id and gives the results to the private constructor, which only stores them. If any child is
 * absent, bind throws instead of returning a partly filled binding, so every public field is
 * non-null once a binding exists.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityRewardsBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind, cast to RelativeLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout paymentSettingsContent;

  @NonNull
  public final TextView rewardsForFriend;

  @NonNull
  public final TextView rewardsForTest;

  @NonNull
  public final CardView rewardsInviteCard;

  @NonNull
  public final TextView rewardsInviteTitle;

  @NonNull
  public final Button rewardsMore;

  @NonNull
  public final CardView rewardsTestsCard;

  @NonNull
  public final TextView rewardsTestsTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after it has checked every argument for null.
   */
  private ActivityRewardsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout paymentSettingsContent, @NonNull TextView rewardsForFriend,
      @NonNull TextView rewardsForTest, @NonNull CardView rewardsInviteCard,
      @NonNull TextView rewardsInviteTitle, @NonNull Button rewardsMore,
      @NonNull CardView rewardsTestsCard, @NonNull TextView rewardsTestsTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.paymentSettingsContent = paymentSettingsContent;
    this.rewardsForFriend = rewardsForFriend;
    this.rewardsForTest = rewardsForTest;
    this.rewardsInviteCard = rewardsInviteCard;
    this.rewardsInviteTitle = rewardsInviteTitle;
    this.rewardsMore = rewardsMore;
    this.rewardsTestsCard = rewardsTestsCard;
    this.rewardsTestsTitle = rewardsTestsTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach set to false, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is always false here and is done by hand below, so root is always the layout's own
    // top view and never the parent.
    View root = inflater.inflate(R.layout.activity_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the throw below
    // runs only with id holding the view that was not found.
    missingId: {
      id = R.id.payment_settings_content;
      LinearLayout paymentSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentSettingsContent == null) {
        break missingId;
      }

      id = R.id.rewards_for_friend;
      TextView rewardsForFriend = ViewBindings.findChildViewById(rootView, id);
      if (rewardsForFriend == null) {
        break missingId;
      }

      id = R.id.rewards_for_test;
      TextView rewardsForTest = ViewBindings.findChildViewById(rootView, id);
      if (rewardsForTest == null) {
        break missingId;
      }

      id = R.id.rewards_invite_card;
      CardView rewardsInviteCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInviteCard == null) {
        break missingId;
      }

      id = R.id.rewards_invite_title;
      TextView rewardsInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInviteTitle == null) {
        break missingId;
      }

      id = R.id.rewards_more;
      Button rewardsMore = ViewBindings.findChildViewById(rootView, id);
      if (rewardsMore == null) {
        break missingId;
      }

      id = R.id.rewards_tests_card;
      CardView rewardsTestsCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTestsCard == null) {
        break missingId;
      }

      id = R.id.rewards_tests_title;
      TextView rewardsTestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTestsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRewardsBinding((RelativeLayout) rootView, paymentSettingsContent,
          rewardsForFriend, rewardsForTest, rewardsInviteCard, rewardsInviteTitle, rewardsMore,
          rewardsTestsCard, rewardsTestsTitle, toolbar);
    }
    // Lookups run in a fixed order. If both rewards_for_test and toolbar were absent, id still
    // holds rewards_for_test and the message names that entry by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
