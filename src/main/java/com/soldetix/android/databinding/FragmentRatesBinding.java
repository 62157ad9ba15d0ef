package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

/**
 * View binding of fragment_rates: the views RatesFragment uses (toolbar, the "all countries" link
 * and the list of countries). The layout root is a LinearLayout.
 */
public final class FragmentRatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutCountries;

  @NonNull
  public final TextView textViewAllCountries;

  @NonNull
  public final Toolbar toolbar;

  private FragmentRatesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutCountries, @NonNull TextView textViewAllCountries,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.linearLayoutCountries = linearLayoutCountries;
    this.textViewAllCountries = textViewAllCountries;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayoutCountries;
      LinearLayout linearLayoutCountries = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCountries == null) {
        break missingId;
      }

      id = R.id.textViewAllCountries;
      TextView textViewAllCountries = ViewBindings.findChildViewById(rootView, id);
      if (textViewAllCountries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentRatesBinding((LinearLayout) rootView, linearLayoutCountries,
          textViewAllCountries, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
