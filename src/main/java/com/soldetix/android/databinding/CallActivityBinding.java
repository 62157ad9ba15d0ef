/*
 * Binds the call_activity layout, a RelativeLayout root holding twenty-three required descendants.
 * These are TextViews, ImageViews, layout containers, the app's AcceptCallView and DialpadView,
 * and an AVLoadingIndicatorView from the com.wang.avi library. inflate creates the view tree and
 * hands it to bind, which fetches each child by ID in field declaration order and stops at the
 * first absent one, throwing with that ID's resource name. Only a fully resolved tree produces an
 * instance, so no public field is ever null. References are fixed for the object's lifetime, so a
 * re-inflated layout needs a new binding.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;
import com.soldetix.android.R;
import com.soldetix.android.ui.view.AcceptCallView;
import com.soldetix.android.ui.view.DialpadView;

public final class CallActivityBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns the concrete class and callers can use its layout
   * methods without a cast.
   */
  private final RelativeLayout rootView;

  /**
   * Declared with the app's own AcceptCallView type so callers reach its methods without casting;
   * the typed local in bind enforces that class.
   */
  public final AcceptCallView acceptCallButton;

  public final ImageView addParticipant;

  public final TextView badConnection;

  public final LinearLayout buttons;

  public final ImageView callEnd;

  public final FrameLayout centerAnchor;

  public final TextView debugInfo;

  /**
   * The dialpad_activity layout uses the same R.id.dialpad name; each binding resolves it only
   * beneath its own root, so the two do not collide.
   */
  public final DialpadView dialpad;

  public final LinearLayout dialpadContainer;

  public final ImageView dialpadIco;

  public final RelativeLayout incomingDarkness;

  public final TextView input;

  public final TextView mediumConnection;

  public final LinearLayout menuInfo;

  public final ImageView muteIco;

  public final TextView name;

  public final TextView phone;

  public final ImageView photo;

  public final RelativeLayout photoRadius;

  /**
   * AVLoadingIndicatorView comes from the com.wang.avi library; the layout must declare that class
   * under R.id.progress, or the assignment in bind throws ClassCastException.
   */
  public final AVLoadingIndicatorView progress;

  public final ImageView settingsIco;

  public final ImageView speakerIco;

  public final TextView status;

  /**
   * Takes twenty-four arguments in a fixed positional order that must match the call in bind.
   * Seven are TextViews and seven are ImageViews, so a swapped pair of same-typed arguments would
   * still compile and store the wrong views.
   */
  private CallActivityBinding(RelativeLayout rootView, AcceptCallView acceptCallButton,
      ImageView addParticipant, TextView badConnection, LinearLayout buttons, ImageView callEnd,
      FrameLayout centerAnchor, TextView debugInfo, DialpadView dialpad,
      LinearLayout dialpadContainer, ImageView dialpadIco, RelativeLayout incomingDarkness,
      TextView input, TextView mediumConnection, LinearLayout menuInfo, ImageView muteIco,
      TextView name, TextView phone, ImageView photo, RelativeLayout photoRadius,
      AVLoadingIndicatorView progress, ImageView settingsIco, ImageView speakerIco,
      TextView status) {
    this.rootView = rootView;
    this.acceptCallButton = acceptCallButton;
    this.addParticipant = addParticipant;
    this.badConnection = badConnection;
    this.buttons = buttons;
    this.callEnd = callEnd;
    this.centerAnchor = centerAnchor;
    this.debugInfo = debugInfo;
    this.dialpad = dialpad;
    this.dialpadContainer = dialpadContainer;
    this.dialpadIco = dialpadIco;
    this.incomingDarkness = incomingDarkness;
    this.input = input;
    this.mediumConnection = mediumConnection;
    this.menuInfo = menuInfo;
    this.muteIco = muteIco;
    this.name = name;
    this.phone = phone;
    this.photo = photo;
    this.photoRadius = photoRadius;
    this.progress = progress;
    this.settingsIco = settingsIco;
    this.speakerIco = speakerIco;
    this.status = status;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CallActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CallActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added afterwards, so bind always gets the call_activity
    // root itself rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.call_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CallActivityBinding bind(View rootView) {
    int id;
    // A miss at any step jumps past the remaining lookups: with acceptCallButton found but
    // addParticipant absent, id is still R.id.addParticipant when the block exits, and the other
    // twenty-one lookups are skipped.
    missingId: {
      id = R.id.acceptCallButton;
      AcceptCallView acceptCallButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptCallButton == null) {
        break missingId;
      }

      id = R.id.addParticipant;
      ImageView addParticipant = ViewBindings.findChildViewById(rootView, id);
      if (addParticipant == null) {
        break missingId;
      }

      id = R.id.badConnection;
      TextView badConnection = ViewBindings.findChildViewById(rootView, id);
      if (badConnection == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.callEnd;
      ImageView callEnd = ViewBindings.findChildViewById(rootView, id);
      if (callEnd == null) {
        break missingId;
      }

      id = R.id.centerAnchor;
      FrameLayout centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.debugInfo;
      TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      id = R.id.dialpad;
      DialpadView dialpad = ViewBindings.findChildViewById(rootView, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.dialpadContainer;
      LinearLayout dialpadContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialpadContainer == null) {
        break missingId;
      }

      id = R.id.dialpadIco;
      ImageView dialpadIco = ViewBindings.findChildViewById(rootView, id);
      if (dialpadIco == null) {
        break missingId;
      }

      id = R.id.incomingDarkness;
      RelativeLayout incomingDarkness = ViewBindings.findChildViewById(rootView, id);
      if (incomingDarkness == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.mediumConnection;
      TextView mediumConnection = ViewBindings.findChildViewById(rootView, id);
      if (mediumConnection == null) {
        break missingId;
      }

      // Field menuInfo maps to the underscore ID menu_info, unlike the camelCase IDs around it, so
      // the two names differ on purpose here.
      id = R.id.menu_info;
      LinearLayout menuInfo = ViewBindings.findChildViewById(rootView, id);
      if (menuInfo == null) {
        break missingId;
      }

      id = R.id.muteIco;
      ImageView muteIco = ViewBindings.findChildViewById(rootView, id);
      if (muteIco == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoRadius;
      RelativeLayout photoRadius = ViewBindings.findChildViewById(rootView, id);
      if (photoRadius == null) {
        break missingId;
      }

      id = R.id.progress;
      AVLoadingIndicatorView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.settingsIco;
      ImageView settingsIco = ViewBindings.findChildViewById(rootView, id);
      if (settingsIco == null) {
        break missingId;
      }

      id = R.id.speakerIco;
      ImageView speakerIco = ViewBindings.findChildViewById(rootView, id);
      if (speakerIco == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast requires rootView to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new CallActivityBinding((RelativeLayout) rootView, acceptCallButton, addParticipant,
          badConnection, buttons, callEnd, centerAnchor, debugInfo, dialpad, dialpadContainer,
          dialpadIco, incomingDarkness, input, mediumConnection, menuInfo, muteIco, name, phone,
          photo, photoRadius, progress, settingsIco, speakerIco, status);
    }
    // getResourceName renders the failing ID in package:type/name form, for example ending in
    // id/status when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
