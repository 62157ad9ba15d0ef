/*
 * Looks up each view field of PaymentSettingsActivity by id when constructed and clears them all
 * in unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root view.
 */
package com.soldetix.android.modules.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class PaymentSettingsActivity_ViewBinding implements Unbinder {
  private PaymentSettingsActivity target;

  public PaymentSettingsActivity_ViewBinding(PaymentSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the quoted field when the id is missing from the source
   * view tree. A layout change therefore surfaces here as a clear error rather than as a null
   * later on.
   */
  public PaymentSettingsActivity_ViewBinding(PaymentSettingsActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.payment_settings_progress, "field 'progressBar'", ProgressBar.class);
    // content and autotopupContainer are typed as plain View, so no cast check is made for them.
    target.content = Utils.findRequiredView(source, R.id.payment_settings_content, "field 'content'");
    target.emptyLabel = Utils.findRequiredViewAsType(source, R.id.payment_settings_empty_label, "field 'emptyLabel'", TextView.class);
    target.autotopupLabel = Utils.findRequiredViewAsType(source, R.id.payment_settings_auto_topup_label, "field 'autotopupLabel'", TextView.class);
    target.autotopupContainer = Utils.findRequiredView(source, R.id.payment_settings_auto_topup, "field 'autotopupContainer'");
    target.autotopupDesc = Utils.findRequiredViewAsType(source, R.id.payment_settings_auto_topup_desc, "field 'autotopupDesc'", TextView.class);
    target.autotopupSwitcher = Utils.findRequiredViewAsType(source, R.id.payment_settings_auto_topup_switcher, "field 'autotopupSwitcher'", Switch.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.payment_settings_list_container, "field 'listContainer'", LinearLayout.class);
    target.autotopupAmounts = Utils.findRequiredViewAsType(source, R.id.payment_settings_auto_topup_amounts, "field 'autotopupAmounts'", Spinner.class);
    target.billing_reccuring_agreement = Utils.findRequiredViewAsType(source, R.id.billing_reccuring_agreement, "field 'billing_reccuring_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentSettingsActivity target = this.target;
    // A second unbind is rejected, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.progressBar = null;
    target.content = null;
    target.emptyLabel = null;
    target.autotopupLabel = null;
    target.autotopupContainer = null;
    target.autotopupDesc = null;
    target.autotopupSwitcher = null;
    target.listContainer = null;
    target.autotopupAmounts = null;
    target.billing_reccuring_agreement = null;
  }
}
