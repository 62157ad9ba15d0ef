/*
 * Binds PaymentActivity's header, chooser, button and selling-point views with ButterKnife and
 * loads its title string. The next button gets both a click and a long-click handler, and the
 * selling-point layout a click handler. Those two views are also held in fields so unbind can
 * remove the listeners after dropping the activity reference. A missing id or wrong widget type
 * anywhere makes the constructor throw before later steps run.
 */
package com.soldetix.android.modules.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;
import com.soldetix.android.modules.payment.view.PaymentAmountChooserView;
import com.soldetix.android.modules.payment.view.PaymentMethodChooserView;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View nextButtonView;
  private View uspView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.payment_amount_title, "field 'headerTitle'", TextView.class);
    target.headerCaption = Utils.findRequiredViewAsType(source, R.id.payment_amount_caption, "field 'headerCaption'", TextView.class);
    target.bonusTitle = Utils.findRequiredViewAsType(source, R.id.txt_payment_bonus_title, "field 'bonusTitle'", TextView.class);
    target.topupAmount = Utils.findRequiredViewAsType(source, R.id.txt_payment_header_topup_amount, "field 'topupAmount'", TextView.class);
    target.bonusAmount = Utils.findRequiredViewAsType(source, R.id.txt_payment_header_bonus_amount, "field 'bonusAmount'", TextView.class);
    target.makeSummary = Utils.findRequiredViewAsType(source, R.id.payment_make_header_summary, "field 'makeSummary'", TextView.class);
    target.progressbar = Utils.findRequiredView(source, R.id.payment_progressbar, "field 'progressbar'");
    target.amountHeader = Utils.findRequiredView(source, R.id.view_payment_amount_header, "field 'amountHeader'");
    target.makeHeader = Utils.findRequiredView(source, R.id.view_payment_make_header, "field 'makeHeader'");
    target.chooserContainerView = Utils.findRequiredViewAsType(source, R.id.view_payment_chooser_container, "field 'chooserContainerView'", ViewGroup.class);
    // The views at these ids must be the app's own chooser view classes, or the typed lookup
    // throws.
    target.amountChooser = Utils.findRequiredViewAsType(source, R.id.view_payment_amount_chooser, "field 'amountChooser'", PaymentAmountChooserView.class);
    target.methodChooser = Utils.findRequiredViewAsType(source, R.id.view_payment_method_chooser, "field 'methodChooser'", PaymentMethodChooserView.class);
    // One lookup serves the field and both handlers; the text lists all three so an error message
    // names every member that depends on this id.
    view = Utils.findRequiredView(source, R.id.btn_payment_next, "field 'button', method 'onButtonClick', and method 'onButtonLongClick'");
    // castView checks the already found view is a Button without searching again.
    target.button = Utils.castView(view, R.id.btn_payment_next, "field 'button'", Button.class);
    nextButtonView = view;
    // Taps are debounced; the long-click handler below is not.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    // Returns the activity's result: true consumes the long press, so no click follows on release;
    // false lets the click handler run as well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onButtonLongClick();
      }
    });
    target.txt_unique_selling_link = Utils.findRequiredViewAsType(source, R.id.txt_unique_selling_link, "field 'txt_unique_selling_link'", TextView.class);
    // Found as a plain View, then cast to LinearLayout for the field while the uncast view is kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.linearLayoutUSP, "field 'linearLayoutUSP' and method 'onUSPClick'");
    target.linearLayoutUSP = Utils.castView(view, R.id.linearLayoutUSP, "field 'linearLayoutUSP'", LinearLayout.class);
    uspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUSPClick();
      }
    });

    // Resources come from the root view's context, so the title is read once at bind time and does
    // not follow later configuration changes.
    Context context = source.getContext();
    target.title = context.getResources().getString(R.string.payment_title);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the guard above.
    this.target = null;

    target.headerTitle = null;
    target.headerCaption = null;
    target.bonusTitle = null;
    target.topupAmount = null;
    target.bonusAmount = null;
    target.makeSummary = null;
    target.progressbar = null;
    target.amountHeader = null;
    target.makeHeader = null;
    target.chooserContainerView = null;
    target.amountChooser = null;
    target.methodChooser = null;
    target.button = null;
    target.txt_unique_selling_link = null;
    target.linearLayoutUSP = null;

    // Both listeners on the next button must be removed; clearing only the click one would leave
    // the long-click handler holding the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView.setOnLongClickListener(null);
    nextButtonView = null;
    uspView.setOnClickListener(null);
    uspView = null;
  }
}
