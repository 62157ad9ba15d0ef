/*
 * Inflates or wraps the activity_billing_webview layout and holds typed references to eight of its
 * child views plus the RelativeLayout root. Both inflate overloads pass the root to bind. bind
 * looks up each child by id in a fixed order and builds the instance only when every one is found.
 * The first missing id ends the lookup with a NullPointerException naming that resource. The
 * fields are final, so the references stay fixed to the views that were present when bind ran.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityBillingWebviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; it is the same view
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout billingCompleteSplash;

  @NonNull
  public final RelativeLayout billingReccuring;

  @NonNull
  public final TextView billingReccuringAgreement;

  @NonNull
  public final CheckBox billingReccuringCheckbox;

  @NonNull
  public final TextView billingReccuringCheckboxLabel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Like every other field, this is non-null once construction succeeds, because bind never calls
   * the constructor while any lookup is still missing.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which supplies views that are already checked, in
   * declaration order.
   */
  private ActivityBillingWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout billingCompleteSplash, @NonNull RelativeLayout billingReccuring,
      @NonNull TextView billingReccuringAgreement, @NonNull CheckBox billingReccuringCheckbox,
      @NonNull TextView billingReccuringCheckboxLabel, @NonNull ProgressBar progress,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.billingCompleteSplash = billingCompleteSplash;
    this.billingReccuring = billingReccuring;
    this.billingReccuringAgreement = billingReccuringAgreement;
    this.billingReccuringCheckbox = billingReccuringCheckbox;
    this.billingReccuringCheckboxLabel = billingReccuringCheckboxLabel;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so the parent only supplies layout params for
   * the root, then adds the root by hand when asked. attachToParent true with a null parent
   * therefore fails at addView. Example: inflate(inflater, container, true) returns a binding
   * whose root is already the last child of container.
   */
  @NonNull
  public static ActivityBillingWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_billing_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingWebviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so when several views are absent the error reports the earliest
    // one, e.g. billing_complete_splash before webView.
    missingId: {
      id = R.id.billing_complete_splash;
      RelativeLayout billingCompleteSplash = ViewBindings.findChildViewById(rootView, id);
      if (billingCompleteSplash == null) {
        break missingId;
      }

      id = R.id.billing_reccuring;
      RelativeLayout billingReccuring = ViewBindings.findChildViewById(rootView, id);
      if (billingReccuring == null) {
        break missingId;
      }

      id = R.id.billing_reccuring_agreement;
      TextView billingReccuringAgreement = ViewBindings.findChildViewById(rootView, id);
      if (billingReccuringAgreement == null) {
        break missingId;
      }

      id = R.id.billing_reccuring_checkbox;
      CheckBox billingReccuringCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (billingReccuringCheckbox == null) {
        break missingId;
      }

      id = R.id.billing_reccuring_checkbox_label;
      TextView billingReccuringCheckboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (billingReccuringCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityBillingWebviewBinding((RelativeLayout) rootView, billingCompleteSplash,
          billingReccuring, billingReccuringAgreement, billingReccuringCheckbox,
          billingReccuringCheckboxLabel, progress, toolbar, webView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
