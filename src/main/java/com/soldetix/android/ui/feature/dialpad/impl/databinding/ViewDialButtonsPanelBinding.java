/*
 * Binds the twelve keys of the dial pad, the digits zero to nine plus star and hash, each a
 * DialButtonView under a ConstraintLayout root. inflate expands view_dial_buttons_panel and hands
 * the root to bind. bind resolves the keys in alphabetical order of their field names and builds
 * the binding only once all twelve are found. Fields are named after the key rather than its
 * position, so callers select a key by name.
 */
package com.soldetix.android.ui.feature.dialpad.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.ui.feature.dialpad.impl.R;
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialButtonView;

/**
 * Holds only final view references; no key behavior is set up here.
 */
public final class ViewDialButtonsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DialButtonView eight;

  @NonNull
  public final DialButtonView five;

  @NonNull
  public final DialButtonView four;

  @NonNull
  public final DialButtonView hash;

  @NonNull
  public final DialButtonView nine;

  @NonNull
  public final DialButtonView one;

  @NonNull
  public final DialButtonView seven;

  @NonNull
  public final DialButtonView six;

  @NonNull
  public final DialButtonView star;

  @NonNull
  public final DialButtonView three;

  @NonNull
  public final DialButtonView two;

  @NonNull
  public final DialButtonView zero;

  /**
   * Parameters follow alphabetical order of names, not keypad order. All twelve share the
   * DialButtonView type, so a swapped argument still compiles and silently maps one key field to
   * another key's view.
   */
  private ViewDialButtonsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialButtonView eight, @NonNull DialButtonView five, @NonNull DialButtonView four,
      @NonNull DialButtonView hash, @NonNull DialButtonView nine, @NonNull DialButtonView one,
      @NonNull DialButtonView seven, @NonNull DialButtonView six, @NonNull DialButtonView star,
      @NonNull DialButtonView three, @NonNull DialButtonView two, @NonNull DialButtonView zero) {
    this.rootView = rootView;
    this.eight = eight;
    this.five = five;
    this.four = four;
    this.hash = hash;
    this.nine = nine;
    this.one = one;
    this.seven = seven;
    this.six = six;
    this.star = star;
    this.three = three;
    this.two = two;
    this.zero = zero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialButtonsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the panel root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialButtonsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params without attaching
    // it, so the addView below adds it once. That step needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_dial_buttons_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialButtonsPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // The lookups run eight, five, four, hash, nine, one, seven, six, star, three, two, zero. For
    // example, if both two and zero are missing, break runs at two and the message names only that
    // id.
    missingId: {
      id = R.id.eight;
      // Each key must be a DialButtonView. A view of another class under one of these ids throws
      // ClassCastException at the assignment instead of reaching the missing-view message.
      DialButtonView eight = ViewBindings.findChildViewById(rootView, id);
      if (eight == null) {
        break missingId;
      }

      id = R.id.five;
      DialButtonView five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      DialButtonView four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = R.id.hash;
      DialButtonView hash = ViewBindings.findChildViewById(rootView, id);
      if (hash == null) {
        break missingId;
      }

      id = R.id.nine;
      DialButtonView nine = ViewBindings.findChildViewById(rootView, id);
      if (nine == null) {
        break missingId;
      }

      id = R.id.one;
      DialButtonView one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.seven;
      DialButtonView seven = ViewBindings.findChildViewById(rootView, id);
      if (seven == null) {
        break missingId;
      }

      id = R.id.six;
      DialButtonView six = ViewBindings.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }

      id = R.id.star;
      DialButtonView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.three;
      DialButtonView three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      DialButtonView two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.zero;
      DialButtonView zero = ViewBindings.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      // This is reached only when all twelve keys were found, and the cast requires the panel's
      // root to be a ConstraintLayout.
      return new ViewDialButtonsPanelBinding((ConstraintLayout) rootView, eight, five, four, hash,
          nine, one, seven, six, star, three, two, zero);
    }
    // The failed id is turned back into its resource name for the message, so the error names the
    // key, such as the star id, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
