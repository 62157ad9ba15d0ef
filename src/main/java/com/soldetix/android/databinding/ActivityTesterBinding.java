/*
 * Binds the tester screen. Its root holds a content area, a toolbar, an accepted-status box with
 * its text, and two parallel option groups for call and sms. In each group, the option row holds a
 * summary, a switch, a testing label and a try button. Both inflate paths end in bind, which
 * resolves all fourteen children in a fixed order before the private constructor stores them. A
 * single missing child makes bind throw with that child's resource name, so no binding exists with
 * a null field.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityTesterBinding implements ViewBinding {
  /**
   * Set once from the view passed to bind, cast to RelativeLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout paymentSettingsContent;

  /**
   * testerCallOption and the four fields after it are the call group. The sms fields that follow
   * repeat it with the same view types, Switch for the toggle and Button for the try action.
   */
  @NonNull
  public final RelativeLayout testerCallOption;

  @NonNull
  public final TextView testerCallSummary;

  @NonNull
  public final Switch testerCallSwitch;

  @NonNull
  public final TextView testerCallTesting;

  @NonNull
  public final Button testerCallTry;

  @NonNull
  public final RelativeLayout testerSmsOption;

  @NonNull
  public final TextView testerSmsSummary;

  @NonNull
  public final Switch testerSmsSwitch;

  @NonNull
  public final TextView testerSmsTesting;

  @NonNull
  public final Button testerSmsTry;

  /**
   * testingAccepted is a TextView and testingAcceptedBox is the RelativeLayout with the matching
   * id, so each is looked up and checked separately.
   */
  @NonNull
  public final TextView testingAccepted;

  @NonNull
  public final RelativeLayout testingAcceptedBox;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after all fourteen lookups returned non-null views.
   */
  private ActivityTesterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout paymentSettingsContent, @NonNull RelativeLayout testerCallOption,
      @NonNull TextView testerCallSummary, @NonNull Switch testerCallSwitch,
      @NonNull TextView testerCallTesting, @NonNull Button testerCallTry,
      @NonNull RelativeLayout testerSmsOption, @NonNull TextView testerSmsSummary,
      @NonNull Switch testerSmsSwitch, @NonNull TextView testerSmsTesting,
      @NonNull Button testerSmsTry, @NonNull TextView testingAccepted,
      @NonNull RelativeLayout testingAcceptedBox, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.paymentSettingsContent = paymentSettingsContent;
    this.testerCallOption = testerCallOption;
    this.testerCallSummary = testerCallSummary;
    this.testerCallSwitch = testerCallSwitch;
    this.testerCallTesting = testerCallTesting;
    this.testerCallTry = testerCallTry;
    this.testerSmsOption = testerSmsOption;
    this.testerSmsSummary = testerSmsSummary;
    this.testerSmsSwitch = testerSmsSwitch;
    this.testerSmsTesting = testerSmsTesting;
    this.testerSmsTry = testerSmsTry;
    this.testingAccepted = testingAccepted;
    this.testingAcceptedBox = testingAcceptedBox;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTesterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach set to false, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTesterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind always receives the layout's top view. The
    // optional attach then happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tester, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTesterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block turns the fourteen null checks into one exit path. Any break skips the
    // return and falls through to the throw, with id set to the last attempted lookup.
    missingId: {
      id = R.id.payment_settings_content;
      LinearLayout paymentSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentSettingsContent == null) {
        break missingId;
      }

      id = R.id.tester_call_option;
      RelativeLayout testerCallOption = ViewBindings.findChildViewById(rootView, id);
      if (testerCallOption == null) {
        break missingId;
      }

      id = R.id.tester_call_summary;
      TextView testerCallSummary = ViewBindings.findChildViewById(rootView, id);
      if (testerCallSummary == null) {
        break missingId;
      }

      // The switch is declared as android.widget.Switch, so the view in the layout under this id
      // must be that class or a subclass, or the assignment fails.
      id = R.id.tester_call_switch;
      Switch testerCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testerCallSwitch == null) {
        break missingId;
      }

      id = R.id.tester_call_testing;
      TextView testerCallTesting = ViewBindings.findChildViewById(rootView, id);
      if (testerCallTesting == null) {
        break missingId;
      }

      id = R.id.tester_call_try;
      Button testerCallTry = ViewBindings.findChildViewById(rootView, id);
      if (testerCallTry == null) {
        break missingId;
      }

      id = R.id.tester_sms_option;
      RelativeLayout testerSmsOption = ViewBindings.findChildViewById(rootView, id);
      if (testerSmsOption == null) {
        break missingId;
      }

      id = R.id.tester_sms_summary;
      TextView testerSmsSummary = ViewBindings.findChildViewById(rootView, id);
      if (testerSmsSummary == null) {
        break missingId;
      }

      id = R.id.tester_sms_switch;
      Switch testerSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testerSmsSwitch == null) {
        break missingId;
      }

      id = R.id.tester_sms_testing;
      TextView testerSmsTesting = ViewBindings.findChildViewById(rootView, id);
      if (testerSmsTesting == null) {
        break missingId;
      }

      id = R.id.tester_sms_try;
      Button testerSmsTry = ViewBindings.findChildViewById(rootView, id);
      if (testerSmsTry == null) {
        break missingId;
      }

      id = R.id.testing_accepted;
      TextView testingAccepted = ViewBindings.findChildViewById(rootView, id);
      if (testingAccepted == null) {
        break missingId;
      }

      id = R.id.testing_accepted_box;
      RelativeLayout testingAcceptedBox = ViewBindings.findChildViewById(rootView, id);
      if (testingAcceptedBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityTesterBinding((RelativeLayout) rootView, paymentSettingsContent,
          testerCallOption, testerCallSummary, testerCallSwitch, testerCallTesting, testerCallTry,
          testerSmsOption, testerSmsSummary, testerSmsSwitch, testerSmsTesting, testerSmsTry,
          testingAccepted, testingAcceptedBox, toolbar);
    }
    // If tester_sms_switch is the first absent id in lookup order, the views checked after it are
    // never looked up, and the message names only tester_sms_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
