/*
 * Keeps typed references to seventeen child views of the fragment_subscription layout, which has a
 * RelativeLayout root. Callers use inflate to build R.layout.fragment_subscription, or call bind
 * on a tree they already have, and both paths end in bind. bind looks each view up in declaration
 * order and throws on the first one missing, so a returned instance always has every field filled.
 * The fields are final and assigned once in the private constructor.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout landlineInfo;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Typed ImageView here, while the selected-country-rate binding types its ratesDivider as plain
   * View; each binding follows the class its own layout declares.
   */
  @NonNull
  public final ImageView ratesDivider;

  @NonNull
  public final Button subsActivateBtn;

  @NonNull
  public final RelativeLayout subsActive;

  @NonNull
  public final TextView subsAmount;

  @NonNull
  public final TextView subsAmountLabel;

  /**
   * Declared as TextView even though subsActivateBtn is a Button, so casting this field to Button
   * would fail at run time; click handling must go through View methods.
   */
  @NonNull
  public final TextView subsCancelBtn;

  @NonNull
  public final TextView subsCaption;

  @NonNull
  public final TextView subsCountry;

  @NonNull
  public final TextView subsDescription;

  @NonNull
  public final ImageView subsFlag;

  @NonNull
  public final TextView subsNoDiscountAmount;

  @NonNull
  public final ProgressBar subsProgress;

  @NonNull
  public final TextView subsValue;

  @NonNull
  public final TextView subsWelcomeOfferLabel;

  @NonNull
  public final TextView termsLabel;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded; it copies
   * references and does nothing else.
   */
  private FragmentSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout landlineInfo, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView ratesDivider, @NonNull Button subsActivateBtn,
      @NonNull RelativeLayout subsActive, @NonNull TextView subsAmount,
      @NonNull TextView subsAmountLabel, @NonNull TextView subsCancelBtn,
      @NonNull TextView subsCaption, @NonNull TextView subsCountry,
      @NonNull TextView subsDescription, @NonNull ImageView subsFlag,
      @NonNull TextView subsNoDiscountAmount, @NonNull ProgressBar subsProgress,
      @NonNull TextView subsValue, @NonNull TextView subsWelcomeOfferLabel,
      @NonNull TextView termsLabel) {
    this.rootView = rootView;
    this.landlineInfo = landlineInfo;
    this.linearLayout2 = linearLayout2;
    this.ratesDivider = ratesDivider;
    this.subsActivateBtn = subsActivateBtn;
    this.subsActive = subsActive;
    this.subsAmount = subsAmount;
    this.subsAmountLabel = subsAmountLabel;
    this.subsCancelBtn = subsCancelBtn;
    this.subsCaption = subsCaption;
    this.subsCountry = subsCountry;
    this.subsDescription = subsDescription;
    this.subsFlag = subsFlag;
    this.subsNoDiscountAmount = subsNoDiscountAmount;
    this.subsProgress = subsProgress;
    this.subsValue = subsValue;
    this.subsWelcomeOfferLabel = subsWelcomeOfferLabel;
    this.termsLabel = termsLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own RelativeLayout, which bind
    // casts, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break the error message can name the exact
    // view that was missing.
    int id;
    missingId: {
      id = R.id.landlineInfo;
      LinearLayout landlineInfo = ViewBindings.findChildViewById(rootView, id);
      if (landlineInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ratesDivider;
      ImageView ratesDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratesDivider == null) {
        break missingId;
      }

      // From here on, resource ids use snake_case, for example R.id.subs_activate_btn, while
      // fields use camelCase such as subsActivateBtn; the missing-view message reports the
      // snake_case resource name.
      id = R.id.subs_activate_btn;
      Button subsActivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (subsActivateBtn == null) {
        break missingId;
      }

      id = R.id.subs_active;
      RelativeLayout subsActive = ViewBindings.findChildViewById(rootView, id);
      if (subsActive == null) {
        break missingId;
      }

      id = R.id.subs_amount;
      TextView subsAmount = ViewBindings.findChildViewById(rootView, id);
      if (subsAmount == null) {
        break missingId;
      }

      id = R.id.subs_amount_label;
      TextView subsAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (subsAmountLabel == null) {
        break missingId;
      }

      id = R.id.subs_cancel_btn;
      TextView subsCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (subsCancelBtn == null) {
        break missingId;
      }

      id = R.id.subs_caption;
      TextView subsCaption = ViewBindings.findChildViewById(rootView, id);
      if (subsCaption == null) {
        break missingId;
      }

      id = R.id.subs_country;
      TextView subsCountry = ViewBindings.findChildViewById(rootView, id);
      if (subsCountry == null) {
        break missingId;
      }

      id = R.id.subs_description;
      TextView subsDescription = ViewBindings.findChildViewById(rootView, id);
      if (subsDescription == null) {
        break missingId;
      }

      id = R.id.subs_flag;
      ImageView subsFlag = ViewBindings.findChildViewById(rootView, id);
      if (subsFlag == null) {
        break missingId;
      }

      id = R.id.subs_no_discount_amount;
      TextView subsNoDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (subsNoDiscountAmount == null) {
        break missingId;
      }

      id = R.id.subs_progress;
      ProgressBar subsProgress = ViewBindings.findChildViewById(rootView, id);
      if (subsProgress == null) {
        break missingId;
      }

      id = R.id.subs_value;
      TextView subsValue = ViewBindings.findChildViewById(rootView, id);
      if (subsValue == null) {
        break missingId;
      }

      id = R.id.subs_welcome_offer_label;
      TextView subsWelcomeOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (subsWelcomeOfferLabel == null) {
        break missingId;
      }

      id = R.id.terms_label;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // Runs only if all seventeen lookups succeeded. Arguments must stay in the constructor's
      // parameter order, since several neighbouring parameters are TextViews and a swap would
      // compile but bind the wrong view.
      return new FragmentSubscriptionBinding((RelativeLayout) rootView, landlineInfo, linearLayout2,
          ratesDivider, subsActivateBtn, subsActive, subsAmount, subsAmountLabel, subsCancelBtn,
          subsCaption, subsCountry, subsDescription, subsFlag, subsNoDiscountAmount, subsProgress,
          subsValue, subsWelcomeOfferLabel, termsLabel);
    }
    // Reached only after a break, with id still holding the id of the first view that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException when bind runs, rather than leaving a null
    // field to surface later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
