/*
 * Binds one country row: a ConstraintLayout root with a code text, an icon and a name text.
 * inflate expands viewholder_counry and passes the root to bind. bind resolves the three views by
 * id and either returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.soldetix.android.ui.feature.dialpad.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.ui.feature.dialpad.impl.R;

public final class ViewholderCounryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView viewholderCountryCode;

  @NonNull
  public final ImageView viewholderCountryIcon;

  @NonNull
  public final AppCompatTextView viewholderCountyName;

  private ViewholderCounryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView viewholderCountryCode, @NonNull ImageView viewholderCountryIcon,
      @NonNull AppCompatTextView viewholderCountyName) {
    this.rootView = rootView;
    this.viewholderCountryCode = viewholderCountryCode;
    this.viewholderCountryIcon = viewholderCountryIcon;
    this.viewholderCountyName = viewholderCountyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCounryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from its layout_ attributes and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCounryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the row the parent's layout params while
    // leaving it unattached. A true attachToParent then adds it once and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewholder_counry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCounryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // The lookups go code, then icon, then name. For example, with the icon missing, id is
    // R.id.viewholder_country_icon when break runs, and the name is never searched.
    missingId: {
      id = R.id.viewholder_country_code;
      AppCompatTextView viewholderCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (viewholderCountryCode == null) {
        break missingId;
      }

      id = R.id.viewholder_country_icon;
      // This lookup accepts any ImageView subclass; a view that is not an ImageView throws
      // ClassCastException at this assignment.
      ImageView viewholderCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewholderCountryIcon == null) {
        break missingId;
      }

      id = R.id.viewholder_county_name;
      AppCompatTextView viewholderCountyName = ViewBindings.findChildViewById(rootView, id);
      if (viewholderCountyName == null) {
        break missingId;
      }

      // This is reached only when all three views were found, and the cast requires the row's root
      // to be a ConstraintLayout.
      return new ViewholderCounryBinding((ConstraintLayout) rootView, viewholderCountryCode,
          viewholderCountryIcon, viewholderCountyName);
    }
    // getResourceName converts the last id tried into its full resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
