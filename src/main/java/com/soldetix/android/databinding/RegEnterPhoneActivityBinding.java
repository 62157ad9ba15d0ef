/*
 * Connects the reg_enter_phone_activity layout to typed view fields. Either inflate builds the
 * view tree and hands its root to bind, or a caller passes an already inflated tree to bind
 * directly. bind looks up each required child by ID in a fixed order and passes them all to the
 * private constructor. Lookups stop at the first missing child, which makes bind throw with that
 * child's resource name instead of leaving a field null.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class RegEnterPhoneActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field below refers to the same view object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final LinearLayout countrySelect;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final EditText phone;

  /**
   * Not looked up by ID: bind fills it by casting the root, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Only bind calls this, and only after every lookup has found its view, so every field is
   * non-null.
   */
  private RegEnterPhoneActivityBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView countryFlag, @NonNull TextView countryLabel,
      @NonNull LinearLayout countrySelect, @NonNull Button getCodeButton, @NonNull EditText phone,
      @NonNull LinearLayout rootView, @NonNull TextView support, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView_ = rootView_;
    this.countryFlag = countryFlag;
    this.countryLabel = countryLabel;
    this.countrySelect = countrySelect;
    this.getCodeButton = getCodeButton;
    this.phone = phone;
    this.rootView = rootView;
    this.support = support;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RegEnterPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the
    // root's layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegEnterPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, while a non-null
    // parent still supplies layout params. Attaching is done by hand below, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.reg_enter_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegEnterPhoneActivityBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID last tried, so the code after the block can name the child that was
    // missing.
    missingId: {
      id = R.id.countryFlag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.countryLabel;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.countrySelect;
      LinearLayout countrySelect = ViewBindings.findChildViewById(rootView, id);
      if (countrySelect == null) {
        break missingId;
      }

      id = R.id.getCodeButton;
      Button getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a LinearLayout; an absent root child
      // cannot reach this cast through the lookups above.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.support;
      TextView support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new RegEnterPhoneActivityBinding((LinearLayout) rootView, countryFlag, countryLabel,
          countrySelect, getCodeButton, phone, root, support, text1, text2);
    }
    // getResourceName returns package:type/entry. For example, if phone is absent, id was last set
    // to R.id.phone and the message ends in com.soldetix.android:id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
