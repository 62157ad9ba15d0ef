/*
 * Binds the dialpad_activity layout: a LinearLayout root and twelve descendants, made up of five
 * ImageViews, five TextViews, a RelativeLayout and the app's DialpadView. Callers get an instance
 * from either inflate overload or from bind on an existing view. All three paths end in bind's
 * ordered ID lookups, which either yield all twelve views or throw naming the first missing one.
 * No state is kept beyond the final view references.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;
import com.soldetix.android.ui.view.DialpadView;

public final class DialpadActivityBinding implements ViewBinding {
  /**
   * Typed LinearLayout; getRoot narrows the View return type of ViewBinding to it, so callers get
   * LinearLayout methods directly.
   */
  private final LinearLayout rootView;

  public final ImageView backspace;

  public final ImageView call;

  public final RelativeLayout contactRow;

  public final TextView country;

  public final ImageView countryFlag;

  public final DialpadView dialpad;

  public final TextView fromClipboard;

  public final ImageView imageViewBackStack;

  public final TextView input;

  public final TextView name;

  public final ImageView photo;

  public final TextView price;

  /**
   * Argument order must match the constructor call in bind; with five ImageViews and five
   * TextViews among them, same-typed neighbours such as input and name would still compile if
   * swapped.
   */
  private DialpadActivityBinding(LinearLayout rootView, ImageView backspace, ImageView call,
      RelativeLayout contactRow, TextView country, ImageView countryFlag, DialpadView dialpad,
      TextView fromClipboard, ImageView imageViewBackStack, TextView input, TextView name,
      ImageView photo, TextView price) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.call = call;
    this.contactRow = contactRow;
    this.country = country;
    this.countryFlag = countryFlag;
    this.dialpad = dialpad;
    this.fromClipboard = fromClipboard;
    this.imageViewBackStack = imageViewBackStack;
    this.input = input;
    this.name = name;
    this.photo = photo;
    this.price = price;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialpadActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialpadActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Same detached-then-add sequence as the other bindings: a true attachToParent with a null
    // parent throws in addView after inflation has already succeeded.
    View root = inflater.inflate(R.layout.dialpad_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialpadActivityBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id naming it; for a layout missing both countryFlag and
    // price, only R.id.countryFlag is reported because lookups stop at the first gap.
    missingId: {
      id = R.id.backspace;
      ImageView backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.contactRow;
      RelativeLayout contactRow = ViewBindings.findChildViewById(rootView, id);
      if (contactRow == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.dialpad;
      DialpadView dialpad = ViewBindings.findChildViewById(rootView, id);
      if (dialpad == null) {
        break missingId;
      }

      id = R.id.fromClipboard;
      TextView fromClipboard = ViewBindings.findChildViewById(rootView, id);
      if (fromClipboard == null) {
        break missingId;
      }

      id = R.id.imageViewBackStack;
      ImageView imageViewBackStack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackStack == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast makes the layout's root element type part of the contract; a root other than
      // LinearLayout throws ClassCastException even after all twelve children were found.
      return new DialpadActivityBinding((LinearLayout) rootView, backspace, call, contactRow,
          country, countryFlag, dialpad, fromClipboard, imageViewBackStack, input, name, photo,
          price);
    }
    // The message uses the resource name rather than the raw int, so a failure reads as the ID's
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
