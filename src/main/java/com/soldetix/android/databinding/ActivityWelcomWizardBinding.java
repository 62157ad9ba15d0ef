/*
 * Inflates or wraps the activity_welcom_wizard layout and exposes its RelativeLayout root plus six
 * descendants, including a ViewPager and a nested RelativeLayout named content. inflate always
 * routes through bind, which checks the children in declaration order. It either builds the holder
 * from all of them or throws naming the first missing ID. The instance never changes its
 * references, and its public fields are the live view objects, so changes made through them show
 * in the displayed layout.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.soldetix.android.R;

public final class ActivityWelcomWizardBinding implements ViewBinding {
  /**
   * Kept apart from content: rootView is the layout's top view, while content is a RelativeLayout
   * found below it by ID.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout content;

  public final Button continueButton;

  public final LinearLayout footer;

  public final ViewPager pager;

  public final TextView termsLabel;

  public final LinearLayout wizardSteps;

  private ActivityWelcomWizardBinding(RelativeLayout rootView, RelativeLayout content,
      Button continueButton, LinearLayout footer, ViewPager pager, TextView termsLabel,
      LinearLayout wizardSteps) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.footer = footer;
    this.pager = pager;
    this.termsLabel = termsLabel;
    this.wizardSteps = wizardSteps;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityWelcomWizardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWelcomWizardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcom_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the views beneath rootView, not rootView itself, so the root's own
   * ID is never matched here.
   */
  public static ActivityWelcomWizardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.pager;
      // The local is typed ViewPager, so a view of another class under R.id.pager makes this
      // assignment throw ClassCastException rather than breaking out of the block.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.terms_label;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.wizard_steps;
      LinearLayout wizardSteps = ViewBindings.findChildViewById(rootView, id);
      if (wizardSteps == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all six lookups have already passed.
      return new ActivityWelcomWizardBinding((RelativeLayout) rootView, content, continueButton,
          footer, pager, termsLabel, wizardSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
