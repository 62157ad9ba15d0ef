/*
 * Gives typed access to the country picker screen's views: back and clear buttons, a search field,
 * a toolbar and the country list. inflate expands fragment_country_picker without attaching it,
 * adds it to the parent if asked, then passes the root to bind. bind looks up each view by id
 * under the root. It builds the binding only if all five views are found; otherwise it throws,
 * naming the first missing id.
 */
package com.soldetix.android.ui.feature.dialpad.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.ui.feature.dialpad.impl.R;

/**
 * Instances come only from bind, through the private constructor, and hold final references into a
 * single view tree.
 */
public final class FragmentCountryPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton fragmentCountryPickerBack;

  @NonNull
  public final AppCompatImageButton fragmentCountryPickerClear;

  @NonNull
  public final RecyclerView fragmentCountryPickerCountries;

  @NonNull
  public final AppCompatEditText fragmentCountryPickerSearchText;

  @NonNull
  public final ConstraintLayout fragmentCountryPickerToolbar;

  private FragmentCountryPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton fragmentCountryPickerBack,
      @NonNull AppCompatImageButton fragmentCountryPickerClear,
      @NonNull RecyclerView fragmentCountryPickerCountries,
      @NonNull AppCompatEditText fragmentCountryPickerSearchText,
      @NonNull ConstraintLayout fragmentCountryPickerToolbar) {
    this.rootView = rootView;
    this.fragmentCountryPickerBack = fragmentCountryPickerBack;
    this.fragmentCountryPickerClear = fragmentCountryPickerClear;
    this.fragmentCountryPickerCountries = fragmentCountryPickerCountries;
    this.fragmentCountryPickerSearchText = fragmentCountryPickerSearchText;
    this.fragmentCountryPickerToolbar = fragmentCountryPickerToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params. Passing
    // false keeps inflate from attaching the root, so the addView below runs once, and only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // break missingId leaves this block and skips the return, so control falls through to the
    // throw with id still holding the lookup that failed. For example, if the clear button is
    // absent, id is R.id.fragment_country_picker_clear, and the back button already found is
    // discarded.
    missingId: {
      id = R.id.fragment_country_picker_back;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. The result is cast to the declared type, so a view of another class throws
      // ClassCastException here rather than yielding null.
      AppCompatImageButton fragmentCountryPickerBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountryPickerBack == null) {
        break missingId;
      }

      id = R.id.fragment_country_picker_clear;
      AppCompatImageButton fragmentCountryPickerClear = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountryPickerClear == null) {
        break missingId;
      }

      id = R.id.fragment_country_picker_countries;
      RecyclerView fragmentCountryPickerCountries = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountryPickerCountries == null) {
        break missingId;
      }

      id = R.id.fragment_country_picker_search_text;
      AppCompatEditText fragmentCountryPickerSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountryPickerSearchText == null) {
        break missingId;
      }

      id = R.id.fragment_country_picker_toolbar;
      ConstraintLayout fragmentCountryPickerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountryPickerToolbar == null) {
        break missingId;
      }

      // This is reached only when every lookup above has found its view, and the root itself must
      // be a ConstraintLayout for the cast to succeed.
      return new FragmentCountryPickerBinding((ConstraintLayout) rootView,
          fragmentCountryPickerBack, fragmentCountryPickerClear, fragmentCountryPickerCountries,
          fragmentCountryPickerSearchText, fragmentCountryPickerToolbar);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
