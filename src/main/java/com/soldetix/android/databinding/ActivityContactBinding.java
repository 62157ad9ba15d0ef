/*
 * Turns the activity_contact layout into one object that holds typed, final references to its
 * views, so callers reach each view through a field instead of searching for it again. Both
 * inflate overloads build the layout and pass its root to bind, which can also be called on a root
 * inflated elsewhere. bind searches for each required child by id in a fixed order and stops at
 * the first one it cannot find, throwing an exception that names it. Only when every search
 * succeeds does it call the private constructor, which stores the views, and the fields do not
 * change after that.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soldetix.android.R;

public final class ActivityContactBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. It is the same object as contactContent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnTestCall;

  @NonNull
  public final Button buttonCall;

  @NonNull
  public final Button buttonCallYolla;

  @NonNull
  public final Button buttonMore;

  @NonNull
  public final Button buttonSMS;

  @NonNull
  public final Button buttonTopUpMobile;

  @NonNull
  public final Button buttonTopUpYolla;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds the root view itself, which bind casts instead of searching for, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout contactContent;

  @NonNull
  public final NestedScrollView contactScrollview;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageViewFlag;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutActions;

  @NonNull
  public final LinearLayout linearLayoutCall;

  @NonNull
  public final LinearLayout linearLayoutCallYolla;

  @NonNull
  public final LinearLayout linearLayoutHead;

  @NonNull
  public final LinearLayout linearLayoutPhones;

  @NonNull
  public final LinearLayout linearLayoutRecents;

  @NonNull
  public final LinearLayout linearLayoutSMS;

  @NonNull
  public final LinearLayout linearLayoutTestCall;

  @NonNull
  public final LinearLayout linearLayoutTopUpMobile;

  @NonNull
  public final LinearLayout linearLayoutTopUpYolla;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final ImageView profileImageViewNight;

  @NonNull
  public final ProgressBar progressbarLine;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewRecent;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance can only come from bind. It copies each argument into the field of the
   * same name with no checks of its own and relies on bind having rejected nulls.
   */
  private ActivityContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnTestCall, @NonNull Button buttonCall,
      @NonNull Button buttonCallYolla, @NonNull Button buttonMore, @NonNull Button buttonSMS,
      @NonNull Button buttonTopUpMobile, @NonNull Button buttonTopUpYolla,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout contactContent,
      @NonNull NestedScrollView contactScrollview, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageViewFlag, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutActions, @NonNull LinearLayout linearLayoutCall,
      @NonNull LinearLayout linearLayoutCallYolla, @NonNull LinearLayout linearLayoutHead,
      @NonNull LinearLayout linearLayoutPhones, @NonNull LinearLayout linearLayoutRecents,
      @NonNull LinearLayout linearLayoutSMS, @NonNull LinearLayout linearLayoutTestCall,
      @NonNull LinearLayout linearLayoutTopUpMobile, @NonNull LinearLayout linearLayoutTopUpYolla,
      @NonNull ImageView profileImageView, @NonNull ImageView profileImageViewNight,
      @NonNull ProgressBar progressbarLine, @NonNull TextView textView,
      @NonNull TextView textViewMessage, @NonNull TextView textViewName,
      @NonNull TextView textViewRecent, @NonNull TextView textViewTime, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnTestCall = btnTestCall;
    this.buttonCall = buttonCall;
    this.buttonCallYolla = buttonCallYolla;
    this.buttonMore = buttonMore;
    this.buttonSMS = buttonSMS;
    this.buttonTopUpMobile = buttonTopUpMobile;
    this.buttonTopUpYolla = buttonTopUpYolla;
    this.collapsingToolbar = collapsingToolbar;
    this.contactContent = contactContent;
    this.contactScrollview = contactScrollview;
    this.frameLayout = frameLayout;
    this.imageViewFlag = imageViewFlag;
    this.linearLayout = linearLayout;
    this.linearLayoutActions = linearLayoutActions;
    this.linearLayoutCall = linearLayoutCall;
    this.linearLayoutCallYolla = linearLayoutCallYolla;
    this.linearLayoutHead = linearLayoutHead;
    this.linearLayoutPhones = linearLayoutPhones;
    this.linearLayoutRecents = linearLayoutRecents;
    this.linearLayoutSMS = linearLayoutSMS;
    this.linearLayoutTestCall = linearLayoutTestCall;
    this.linearLayoutTopUpMobile = linearLayoutTopUpMobile;
    this.linearLayoutTopUpYolla = linearLayoutTopUpYolla;
    this.profileImageView = profileImageView;
    this.profileImageViewNight = profileImageViewNight;
    this.progressbarLine = progressbarLine;
    this.textView = textView;
    this.textViewMessage = textViewMessage;
    this.textViewName = textViewName;
    this.textViewRecent = textViewRecent;
    this.textViewTime = textViewTime;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout parameters from a container and is not
   * attached anywhere; the caller has to place it.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create layout parameters suited
    // to parent while leaving the view detached, so the addView below is the only place the view
    // joins parent.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The one-argument overload passes a null parent together with false, so it skips
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, bind throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, because it is cast to one for both contactContent and
   * the root field. If the searches before the contactContent step succeed, a root of any other
   * type fails that cast with ClassCastException.
   */
  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Assigned before every search, so after a break it holds the id that failed. The error
    // message after the block depends on each assignment coming before its search.
    int id;
    // Each failed search breaks out of this labelled block into the shared error path; the only
    // normal exit is the return at its end.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and yields null when nothing matches or when rootView is not a ViewGroup.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The searches follow a fixed order. If both btn_test_call and toolbar are missing, only
      // btn_test_call is reported: its null check breaks while id equals R.id.btn_test_call, and
      // the toolbar search never runs.
      id = R.id.btn_test_call;
      Button btnTestCall = ViewBindings.findChildViewById(rootView, id);
      if (btnTestCall == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      Button buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonCallYolla;
      Button buttonCallYolla = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallYolla == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      Button buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.buttonSMS;
      Button buttonSMS = ViewBindings.findChildViewById(rootView, id);
      if (buttonSMS == null) {
        break missingId;
      }

      id = R.id.buttonTopUpMobile;
      Button buttonTopUpMobile = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopUpMobile == null) {
        break missingId;
      }

      id = R.id.buttonTopUpYolla;
      Button buttonTopUpYolla = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopUpYolla == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Needs no search or null check because rootView is the non-null argument itself. id still
      // holds R.id.collapsing_toolbar here, but no break can happen before the next assignment.
      CoordinatorLayout contactContent = (CoordinatorLayout) rootView;

      id = R.id.contact_scrollview;
      NestedScrollView contactScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contactScrollview == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageViewFlag;
      ImageView imageViewFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlag == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutActions;
      LinearLayout linearLayoutActions = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutActions == null) {
        break missingId;
      }

      id = R.id.linearLayoutCall;
      LinearLayout linearLayoutCall = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCall == null) {
        break missingId;
      }

      id = R.id.linearLayoutCallYolla;
      LinearLayout linearLayoutCallYolla = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCallYolla == null) {
        break missingId;
      }

      id = R.id.linearLayoutHead;
      LinearLayout linearLayoutHead = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHead == null) {
        break missingId;
      }

      id = R.id.linearLayoutPhones;
      LinearLayout linearLayoutPhones = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPhones == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecents;
      LinearLayout linearLayoutRecents = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecents == null) {
        break missingId;
      }

      id = R.id.linearLayoutSMS;
      LinearLayout linearLayoutSMS = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSMS == null) {
        break missingId;
      }

      id = R.id.linearLayoutTestCall;
      LinearLayout linearLayoutTestCall = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTestCall == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopUpMobile;
      LinearLayout linearLayoutTopUpMobile = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopUpMobile == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopUpYolla;
      LinearLayout linearLayoutTopUpYolla = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopUpYolla == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profileImageViewNight;
      ImageView profileImageViewNight = ViewBindings.findChildViewById(rootView, id);
      if (profileImageViewNight == null) {
        break missingId;
      }

      id = R.id.progressbarLine;
      ProgressBar progressbarLine = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLine == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewRecent;
      TextView textViewRecent = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecent == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The last search; reaching the return below means every earlier view was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every search found its view. The root is cast again for the rootView
      // field, giving the same object as contactContent.
      return new ActivityContactBinding((CoordinatorLayout) rootView, appBarLayout, btnTestCall,
          buttonCall, buttonCallYolla, buttonMore, buttonSMS, buttonTopUpMobile, buttonTopUpYolla,
          collapsingToolbar, contactContent, contactScrollview, frameLayout, imageViewFlag,
          linearLayout, linearLayoutActions, linearLayoutCall, linearLayoutCallYolla,
          linearLayoutHead, linearLayoutPhones, linearLayoutRecents, linearLayoutSMS,
          linearLayoutTestCall, linearLayoutTopUpMobile, linearLayoutTopUpYolla, profileImageView,
          profileImageViewNight, progressbarLine, textView, textViewMessage, textViewName,
          textViewRecent, textViewTime, toolbar);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing toolbar is
    // reported as "com.soldetix.android:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers of bind and
    // inflate get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
