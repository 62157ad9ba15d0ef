/*
 * Holds typed references to the views of the fragment_selected_country_rate layout, so callers can
 * read and change them without repeated lookups. A caller gets an instance from inflate, which
 * builds R.layout.fragment_selected_country_rate and hands the new root to bind, or calls bind
 * directly on a view tree that already exists. bind looks up twenty-five child views by id in a
 * fixed order and throws on the first one that is absent, so an instance exists only when every
 * listed view was found. Every reference is final and set once in the private constructor, so an
 * instance stays tied to the one view tree it was built from.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; being final,
 * the lookup rules in bind cannot be changed by a subclass.
 */
public final class FragmentSelectedCountryRateBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to RelativeLayout, so a root of any other type
   * fails there with a ClassCastException before this field is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button buttonTopUp;

  @NonNull
  public final ImageView imageViewFlag;

  @NonNull
  public final LinearLayout linearLayoutAmountChooser;

  @NonNull
  public final LinearLayout linearLayoutContacts;

  @NonNull
  public final LinearLayout linearLayoutLandline;

  @NonNull
  public final LinearLayout linearLayoutMobile;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as plain View rather than a widget subclass, so only View methods are available on it;
   * the subscription binding types its own ratesDivider as ImageView, so the two fields are not
   * interchangeable.
   */
  @NonNull
  public final View ratesDivider;

  @NonNull
  public final RelativeLayout relativeLayoutTopUpButtonContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewBalance;

  @NonNull
  public final TextView textViewContactsTitle;

  @NonNull
  public final TextView textViewCountry;

  /**
   * Filled from R.id.textViewCountryRatesTopUpAmount_0; the field name drops the underscore that
   * the resource id keeps, and the same holds for the _1 and _2 fields below.
   */
  @NonNull
  public final TextView textViewCountryRatesTopUpAmount0;

  @NonNull
  public final TextView textViewCountryRatesTopUpAmount1;

  @NonNull
  public final TextView textViewCountryRatesTopUpAmount2;

  @NonNull
  public final TextView textViewLandline;

  @NonNull
  public final TextView textViewMinutesLandline;

  @NonNull
  public final TextView textViewMinutesMobile;

  @NonNull
  public final TextView textViewMobile;

  @NonNull
  public final TextView textViewPriceLandline;

  @NonNull
  public final TextView textViewPriceMobile;

  @NonNull
  public final TextView textViewUpToLandline;

  @NonNull
  public final TextView textViewUpToMobile;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes only views it has
   * already found; the constructor itself just stores references and checks nothing.
   */
  private FragmentSelectedCountryRateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull Button buttonTopUp, @NonNull ImageView imageViewFlag,
      @NonNull LinearLayout linearLayoutAmountChooser, @NonNull LinearLayout linearLayoutContacts,
      @NonNull LinearLayout linearLayoutLandline, @NonNull LinearLayout linearLayoutMobile,
      @NonNull ProgressBar progress, @NonNull View ratesDivider,
      @NonNull RelativeLayout relativeLayoutTopUpButtonContainer, @NonNull ScrollView scrollView,
      @NonNull TextView textViewBalance, @NonNull TextView textViewContactsTitle,
      @NonNull TextView textViewCountry, @NonNull TextView textViewCountryRatesTopUpAmount0,
      @NonNull TextView textViewCountryRatesTopUpAmount1,
      @NonNull TextView textViewCountryRatesTopUpAmount2, @NonNull TextView textViewLandline,
      @NonNull TextView textViewMinutesLandline, @NonNull TextView textViewMinutesMobile,
      @NonNull TextView textViewMobile, @NonNull TextView textViewPriceLandline,
      @NonNull TextView textViewPriceMobile, @NonNull TextView textViewUpToLandline,
      @NonNull TextView textViewUpToMobile) {
    this.rootView = rootView;
    this.back = back;
    this.buttonTopUp = buttonTopUp;
    this.imageViewFlag = imageViewFlag;
    this.linearLayoutAmountChooser = linearLayoutAmountChooser;
    this.linearLayoutContacts = linearLayoutContacts;
    this.linearLayoutLandline = linearLayoutLandline;
    this.linearLayoutMobile = linearLayoutMobile;
    this.progress = progress;
    this.ratesDivider = ratesDivider;
    this.relativeLayoutTopUpButtonContainer = relativeLayoutTopUpButtonContainer;
    this.scrollView = scrollView;
    this.textViewBalance = textViewBalance;
    this.textViewContactsTitle = textViewContactsTitle;
    this.textViewCountry = textViewCountry;
    this.textViewCountryRatesTopUpAmount0 = textViewCountryRatesTopUpAmount0;
    this.textViewCountryRatesTopUpAmount1 = textViewCountryRatesTopUpAmount1;
    this.textViewCountryRatesTopUpAmount2 = textViewCountryRatesTopUpAmount2;
    this.textViewLandline = textViewLandline;
    this.textViewMinutesLandline = textViewMinutesLandline;
    this.textViewMinutesMobile = textViewMinutesMobile;
    this.textViewMobile = textViewMobile;
    this.textViewPriceLandline = textViewPriceLandline;
    this.textViewPriceMobile = textViewPriceMobile;
    this.textViewUpToLandline = textViewUpToLandline;
    this.textViewUpToMobile = textViewUpToMobile;
  }

  /**
   * Returns the RelativeLayout passed to bind; narrowing the ViewBinding return type lets callers
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a container and the
   * caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentSelectedCountryRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedCountryRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater.inflate returns the parent instead of
    // the new layout when it attaches, while bind needs the layout's own root; the parent is still
    // passed so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.fragment_selected_country_rate, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the one-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedCountryRateBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up; after a break it still names the view
    // that was not found, which the error path below reports.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path, and only a
    // full run reaches the return inside it. For example, if imageViewFlag is absent, back and
    // buttonTopUp are found, id is left at R.id.imageViewFlag, the exception names that id, and
    // later views are never checked.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view under rootView has the id; the result is
      // assigned to the declared type, so a view of another class under this id fails with a
      // ClassCastException rather than the missing-view error.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonTopUp;
      Button buttonTopUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonTopUp == null) {
        break missingId;
      }

      id = R.id.imageViewFlag;
      ImageView imageViewFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlag == null) {
        break missingId;
      }

      id = R.id.linearLayoutAmountChooser;
      LinearLayout linearLayoutAmountChooser = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAmountChooser == null) {
        break missingId;
      }

      id = R.id.linearLayoutContacts;
      LinearLayout linearLayoutContacts = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContacts == null) {
        break missingId;
      }

      id = R.id.linearLayoutLandline;
      LinearLayout linearLayoutLandline = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLandline == null) {
        break missingId;
      }

      id = R.id.linearLayoutMobile;
      LinearLayout linearLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMobile == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ratesDivider;
      View ratesDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratesDivider == null) {
        break missingId;
      }

      id = R.id.relativeLayoutTopUpButtonContainer;
      RelativeLayout relativeLayoutTopUpButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutTopUpButtonContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewBalance;
      TextView textViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = R.id.textViewContactsTitle;
      TextView textViewContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewContactsTitle == null) {
        break missingId;
      }

      id = R.id.textViewCountry;
      TextView textViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountry == null) {
        break missingId;
      }

      // The resource id keeps its underscore here; the value lands in the field
      // textViewCountryRatesTopUpAmount0 through the constructor.
      id = R.id.textViewCountryRatesTopUpAmount_0;
      TextView textViewCountryRatesTopUpAmount_0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryRatesTopUpAmount_0 == null) {
        break missingId;
      }

      id = R.id.textViewCountryRatesTopUpAmount_1;
      TextView textViewCountryRatesTopUpAmount_1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryRatesTopUpAmount_1 == null) {
        break missingId;
      }

      id = R.id.textViewCountryRatesTopUpAmount_2;
      TextView textViewCountryRatesTopUpAmount_2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryRatesTopUpAmount_2 == null) {
        break missingId;
      }

      id = R.id.textViewLandline;
      TextView textViewLandline = ViewBindings.findChildViewById(rootView, id);
      if (textViewLandline == null) {
        break missingId;
      }

      id = R.id.textViewMinutesLandline;
      TextView textViewMinutesLandline = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinutesLandline == null) {
        break missingId;
      }

      id = R.id.textViewMinutesMobile;
      TextView textViewMinutesMobile = ViewBindings.findChildViewById(rootView, id);
      if (textViewMinutesMobile == null) {
        break missingId;
      }

      id = R.id.textViewMobile;
      TextView textViewMobile = ViewBindings.findChildViewById(rootView, id);
      if (textViewMobile == null) {
        break missingId;
      }

      id = R.id.textViewPriceLandline;
      TextView textViewPriceLandline = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceLandline == null) {
        break missingId;
      }

      id = R.id.textViewPriceMobile;
      TextView textViewPriceMobile = ViewBindings.findChildViewById(rootView, id);
      if (textViewPriceMobile == null) {
        break missingId;
      }

      id = R.id.textViewUpToLandline;
      TextView textViewUpToLandline = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpToLandline == null) {
        break missingId;
      }

      id = R.id.textViewUpToMobile;
      TextView textViewUpToMobile = ViewBindings.findChildViewById(rootView, id);
      if (textViewUpToMobile == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The argument order must match the
      // constructor's parameter order exactly, because many parameters share the TextView type and
      // a swap would still compile while wiring the wrong view to a field.
      return new FragmentSelectedCountryRateBinding((RelativeLayout) rootView, back, buttonTopUp,
          imageViewFlag, linearLayoutAmountChooser, linearLayoutContacts, linearLayoutLandline,
          linearLayoutMobile, progress, ratesDivider, relativeLayoutTopUpButtonContainer, scrollView,
          textViewBalance, textViewContactsTitle, textViewCountry, textViewCountryRatesTopUpAmount_0,
          textViewCountryRatesTopUpAmount_1, textViewCountryRatesTopUpAmount_2, textViewLandline,
          textViewMinutesLandline, textViewMinutesMobile, textViewMobile, textViewPriceLandline,
          textViewPriceMobile, textViewUpToLandline, textViewUpToMobile);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; this
    // line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means no instance ever holds a null field, so code using the
    // fields never meets a null view later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
