/*
 * Collects the dial screen's nineteen child views under a ConstraintLayout root. They range from
 * the back, call and delete buttons and the number field to the contact card, the country picker
 * container, the price text and the DialButtonsPanel keypad. Both inflate overloads end in bind,
 * which resolves each id under the root in a fixed order. It either returns a binding that holds
 * all of them or throws a NullPointerException naming the first id it could not find. The binding
 * keeps no other state: callers read its public fields or getRoot().
 */
package com.soldetix.android.ui.feature.dialpad.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.ui.feature.dialpad.impl.R;
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialButtonsPanel;

public final class FragmentDialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fragmentDialAddContact;

  @NonNull
  public final AppCompatImageButton fragmentDialBack;

  @NonNull
  public final AppCompatImageButton fragmentDialCall;

  @NonNull
  public final ConstraintLayout fragmentDialContact;

  @NonNull
  public final AppCompatImageButton fragmentDialContactCall;

  @NonNull
  public final ImageView fragmentDialContactIcon;

  @NonNull
  public final AppCompatTextView fragmentDialContactName;

  @NonNull
  public final AppCompatTextView fragmentDialContactNumber;

  @NonNull
  public final AppCompatTextView fragmentDialCountry;

  @NonNull
  public final FrameLayout fragmentDialCountryPicker;

  @NonNull
  public final AppCompatImageButton fragmentDialDelete;

  /**
   * This field and fragmentDialDividerTwo are typed as plain View, so any view class carrying
   * their ids passes the lookup in bind.
   */
  @NonNull
  public final View fragmentDialDividerOne;

  @NonNull
  public final View fragmentDialDividerTwo;

  @NonNull
  public final AppCompatImageView fragmentDialFlag;

  @NonNull
  public final LinearLayout fragmentDialNewContact;

  /**
   * The lookup in bind casts this id to DialButtonsPanel, so the layout must use that class here.
   */
  @NonNull
  public final DialButtonsPanel fragmentDialPad;

  @NonNull
  public final AppCompatEditText fragmentDialPhoneNumber;

  @NonNull
  public final AppCompatTextView fragmentDialPrice;

  /**
   * This is the AppCompat Toolbar, not the platform android.widget.Toolbar. The layout must hold
   * the AppCompat class, or the cast in bind fails.
   */
  @NonNull
  public final Toolbar fragmentDialToolbar;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every field is
   * non-null once built. bind passes the views by position, and several parameters share a type
   * (four AppCompatImageButton, four AppCompatTextView, two LinearLayout, two View). Swapping two
   * of them would still compile while wiring a field to the wrong view.
   */
  private FragmentDialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragmentDialAddContact, @NonNull AppCompatImageButton fragmentDialBack,
      @NonNull AppCompatImageButton fragmentDialCall,
      @NonNull ConstraintLayout fragmentDialContact,
      @NonNull AppCompatImageButton fragmentDialContactCall,
      @NonNull ImageView fragmentDialContactIcon,
      @NonNull AppCompatTextView fragmentDialContactName,
      @NonNull AppCompatTextView fragmentDialContactNumber,
      @NonNull AppCompatTextView fragmentDialCountry,
      @NonNull FrameLayout fragmentDialCountryPicker,
      @NonNull AppCompatImageButton fragmentDialDelete, @NonNull View fragmentDialDividerOne,
      @NonNull View fragmentDialDividerTwo, @NonNull AppCompatImageView fragmentDialFlag,
      @NonNull LinearLayout fragmentDialNewContact, @NonNull DialButtonsPanel fragmentDialPad,
      @NonNull AppCompatEditText fragmentDialPhoneNumber,
      @NonNull AppCompatTextView fragmentDialPrice, @NonNull Toolbar fragmentDialToolbar) {
    this.rootView = rootView;
    this.fragmentDialAddContact = fragmentDialAddContact;
    this.fragmentDialBack = fragmentDialBack;
    this.fragmentDialCall = fragmentDialCall;
    this.fragmentDialContact = fragmentDialContact;
    this.fragmentDialContactCall = fragmentDialContactCall;
    this.fragmentDialContactIcon = fragmentDialContactIcon;
    this.fragmentDialContactName = fragmentDialContactName;
    this.fragmentDialContactNumber = fragmentDialContactNumber;
    this.fragmentDialCountry = fragmentDialCountry;
    this.fragmentDialCountryPicker = fragmentDialCountryPicker;
    this.fragmentDialDelete = fragmentDialDelete;
    this.fragmentDialDividerOne = fragmentDialDividerOne;
    this.fragmentDialDividerTwo = fragmentDialDividerTwo;
    this.fragmentDialFlag = fragmentDialFlag;
    this.fragmentDialNewContact = fragmentDialNewContact;
    this.fragmentDialPad = fragmentDialPad;
    this.fragmentDialPhoneNumber = fragmentDialPhoneNumber;
    this.fragmentDialPrice = fragmentDialPrice;
    this.fragmentDialToolbar = fragmentDialToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // addView below stays under the caller's control. If inflate attached the root here, addView
    // would fail because the view would already have a parent.
    View root = inflater.inflate(R.layout.fragment_dial, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also accepts a view tree inflated elsewhere, as long as it contains every id looked up
   * below and its root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentDialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // The lookups stop at the first absent view. For example, if fragment_dial_price is missing,
    // the seventeen lookups before it succeed, break runs with id equal to
    // R.id.fragment_dial_price, and the message names that id while the toolbar is never searched.
    missingId: {
      id = R.id.fragment_dial_add_contact;
      // findChildViewById returns null when no descendant of the root has this id; the assignment
      // then casts the result to LinearLayout.
      LinearLayout fragmentDialAddContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialAddContact == null) {
        break missingId;
      }

      id = R.id.fragment_dial_back;
      AppCompatImageButton fragmentDialBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialBack == null) {
        break missingId;
      }

      id = R.id.fragment_dial_call;
      AppCompatImageButton fragmentDialCall = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialCall == null) {
        break missingId;
      }

      id = R.id.fragment_dial_contact;
      ConstraintLayout fragmentDialContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialContact == null) {
        break missingId;
      }

      id = R.id.fragment_dial_contact_call;
      AppCompatImageButton fragmentDialContactCall = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialContactCall == null) {
        break missingId;
      }

      id = R.id.fragment_dial_contact_icon;
      ImageView fragmentDialContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialContactIcon == null) {
        break missingId;
      }

      id = R.id.fragment_dial_contact_name;
      AppCompatTextView fragmentDialContactName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialContactName == null) {
        break missingId;
      }

      id = R.id.fragment_dial_contact_number;
      AppCompatTextView fragmentDialContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialContactNumber == null) {
        break missingId;
      }

      id = R.id.fragment_dial_country;
      AppCompatTextView fragmentDialCountry = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialCountry == null) {
        break missingId;
      }

      id = R.id.fragment_dial_country_picker;
      FrameLayout fragmentDialCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialCountryPicker == null) {
        break missingId;
      }

      id = R.id.fragment_dial_delete;
      AppCompatImageButton fragmentDialDelete = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialDelete == null) {
        break missingId;
      }

      id = R.id.fragment_dial_divider_one;
      // The divider lookups fail only when the id is absent, since View accepts any class.
      View fragmentDialDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialDividerOne == null) {
        break missingId;
      }

      id = R.id.fragment_dial_divider_two;
      View fragmentDialDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialDividerTwo == null) {
        break missingId;
      }

      id = R.id.fragment_dial_flag;
      AppCompatImageView fragmentDialFlag = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialFlag == null) {
        break missingId;
      }

      id = R.id.fragment_dial_new_contact;
      LinearLayout fragmentDialNewContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialNewContact == null) {
        break missingId;
      }

      id = R.id.fragment_dial_pad;
      // If the view under this id is some other class, the cast at this assignment throws
      // ClassCastException, which the missing-view message below does not cover.
      DialButtonsPanel fragmentDialPad = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialPad == null) {
        break missingId;
      }

      id = R.id.fragment_dial_phone_number;
      AppCompatEditText fragmentDialPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fragment_dial_price;
      AppCompatTextView fragmentDialPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialPrice == null) {
        break missingId;
      }

      id = R.id.fragment_dial_toolbar;
      Toolbar fragmentDialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialToolbar == null) {
        break missingId;
      }

      // This is reached only after all nineteen checks pass, and the cast requires the layout's
      // root to be a ConstraintLayout.
      return new FragmentDialBinding((ConstraintLayout) rootView, fragmentDialAddContact,
          fragmentDialBack, fragmentDialCall, fragmentDialContact, fragmentDialContactCall,
          fragmentDialContactIcon, fragmentDialContactName, fragmentDialContactNumber,
          fragmentDialCountry, fragmentDialCountryPicker, fragmentDialDelete, fragmentDialDividerOne,
          fragmentDialDividerTwo, fragmentDialFlag, fragmentDialNewContact, fragmentDialPad,
          fragmentDialPhoneNumber, fragmentDialPrice, fragmentDialToolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its full resource
    // name. If several views are missing, only the first in this order is reported, so fixing one
    // may reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
