/*
 * Wraps an inflated view tree whose root is a LinearLayout in an object that holds typed
 * references to eight descendants: two RelativeLayouts, two RadioButtons, an ImageButton, an
 * EditText, an ImageView and a TextView. Both inflate methods build the view and end in bind, and
 * a view that is already inflated can go to bind directly. bind looks up every descendant once,
 * and the private constructor stores the results in final fields, so the references never change
 * and no later lookup is needed.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ViewPaymentCardChooserBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout viewPaymentCardNew;

  @NonNull
  public final RadioButton viewPaymentCardNewRadiobutton;

  @NonNull
  public final RelativeLayout viewPaymentCardSaved;

  @NonNull
  public final ImageButton viewPaymentCardSavedClearBtn;

  @NonNull
  public final EditText viewPaymentCardSavedCvv;

  @NonNull
  public final ImageView viewPaymentCardSavedImg;

  @NonNull
  public final TextView viewPaymentCardSavedNameTxt;

  @NonNull
  public final RadioButton viewPaymentCardSavedRadiobutton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself checks nothing.
   */
  private ViewPaymentCardChooserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout viewPaymentCardNew,
      @NonNull RadioButton viewPaymentCardNewRadiobutton,
      @NonNull RelativeLayout viewPaymentCardSaved,
      @NonNull ImageButton viewPaymentCardSavedClearBtn, @NonNull EditText viewPaymentCardSavedCvv,
      @NonNull ImageView viewPaymentCardSavedImg, @NonNull TextView viewPaymentCardSavedNameTxt,
      @NonNull RadioButton viewPaymentCardSavedRadiobutton) {
    this.rootView = rootView;
    this.viewPaymentCardNew = viewPaymentCardNew;
    this.viewPaymentCardNewRadiobutton = viewPaymentCardNewRadiobutton;
    this.viewPaymentCardSaved = viewPaymentCardSaved;
    this.viewPaymentCardSavedClearBtn = viewPaymentCardSavedClearBtn;
    this.viewPaymentCardSavedCvv = viewPaymentCardSavedCvv;
    this.viewPaymentCardSavedImg = viewPaymentCardSavedImg;
    this.viewPaymentCardSavedNameTxt = viewPaymentCardSavedNameTxt;
    this.viewPaymentCardSavedRadiobutton = viewPaymentCardSavedRadiobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentCardChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is attached nowhere and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentCardChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent is passed only so
    // the inflater can build LayoutParams that match it, and the addView below does the attaching.
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_payment_card_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentCardChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in field order and stop at the first miss, so when several views are absent only
    // the first is reported. For example, if both the CVV EditText and the ImageView are missing,
    // the error names view_payment_card_saved_cvv.
    missingId: {
      id = R.id.view_payment_card_new;
      // findChildViewById returns null rather than throwing when nothing matches. Its generic
      // result is cast to the declared type, so a view of another class carrying this id fails
      // with a ClassCastException.
      RelativeLayout viewPaymentCardNew = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardNew == null) {
        break missingId;
      }

      id = R.id.view_payment_card_new_radiobutton;
      RadioButton viewPaymentCardNewRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardNewRadiobutton == null) {
        break missingId;
      }

      id = R.id.view_payment_card_saved;
      RelativeLayout viewPaymentCardSaved = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardSaved == null) {
        break missingId;
      }

      id = R.id.view_payment_card_saved_clear_btn;
      ImageButton viewPaymentCardSavedClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardSavedClearBtn == null) {
        break missingId;
      }

      id = R.id.view_payment_card_saved_cvv;
      EditText viewPaymentCardSavedCvv = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardSavedCvv == null) {
        break missingId;
      }

      id = R.id.view_payment_card_saved_img;
      ImageView viewPaymentCardSavedImg = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardSavedImg == null) {
        break missingId;
      }

      id = R.id.view_payment_card_saved_name_txt;
      TextView viewPaymentCardSavedNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardSavedNameTxt == null) {
        break missingId;
      }

      id = R.id.view_payment_card_saved_radiobutton;
      RadioButton viewPaymentCardSavedRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentCardSavedRadiobutton == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; a root of any other type throws ClassCastException
      // here, after every descendant lookup has succeeded.
      return new ViewPaymentCardChooserBinding((LinearLayout) rootView, viewPaymentCardNew,
          viewPaymentCardNewRadiobutton, viewPaymentCardSaved, viewPaymentCardSavedClearBtn,
          viewPaymentCardSavedCvv, viewPaymentCardSavedImg, viewPaymentCardSavedNameTxt,
          viewPaymentCardSavedRadiobutton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
