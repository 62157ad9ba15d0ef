/*
 * Checkout screen for a mobile top-up. It receives the contact and the provider as serialized
 * extras, shows them, and lets the user choose an amount from the products the presenter loads.
 * Next starts a purchase, and the presenter replies with a billing URL opened in a web view or
 * with an error. Both replies restore the next button. A MobileTopupSuccessEvent records the
 * payment against the contact's phone, using the amount selected in the chooser.
 */
package com.soldetix.android.modules.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.databinding.ActivityPaymentMobileTopupBinding;
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.event.MobileTopupSuccessEvent;
import com.soldetix.android.modules.payment.iview.PaymentMobileTopupIView;
import com.soldetix.android.modules.payment.model.TopupProduct;
import com.soldetix.android.modules.payment.model.TopupProvider;
import com.soldetix.android.modules.payment.presenter.PaymentMobileTopupPresenter;
import com.soldetix.android.modules.payment.view.PaymentMobileTopupAmountChooserView;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.activity.BillingWebviewActivity;
import com.soldetix.android.utils.Log;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

public class PaymentMobileTopupActivity extends BaseActivity<PaymentMobileTopupPresenter> implements PaymentMobileTopupIView {
  /**
   * Caps the products shown in the chooser; with eight loaded products only the first five appear.
   */
  public static final int MAX_PRODUCTS = 5;

  public static final String PROVIDER_EXTRA = "PROVIDER_EXTRA";
  public static final String CONTACT_EXTRA = "CONTACT_EXTRA";

  private ActivityPaymentMobileTopupBinding binding;
  /**
   * Set only by PaymentMobileTopupActivity_ViewBinding; the screen itself works through binding.
   */
  TextView contactName, providerName;
  ProgressBar progress;
  Button nextBtn;
  PaymentMobileTopupAmountChooserView amountChooserView;
  private TopupProvider provider;
  private Contact contact;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is inflated before setupViews writes into it, and the root is set as content
    // only after the texts and the click listener are in place.
    binding = ActivityPaymentMobileTopupBinding.inflate(getLayoutInflater());
    // Both extras must be present, because contact is dereferenced right below and provider in
    // setupViews.
    contact = (Contact) getIntent().getSerializableExtra(CONTACT_EXTRA);
    provider = (TopupProvider) getIntent().getSerializableExtra(PROVIDER_EXTRA);
    AnalyticsFeatureServices analyticsFeatureServices = KoinJavaComponent.get(AnalyticsFeatureServices.class);
    analyticsFeatureServices.mobileTopUpSelected(contact.getPhone().getRegionCode());
    Log.d("checkout " + contact + ", " + provider);
    setupViews();
    binding.paymentMobileTopupNextBtn.setOnClickListener(view -> onNextClick());
    setContentView(binding.getRoot());
  }

  private void setupViews() {
    // With a display name the label reads "Name (formatted number)"; without one it shows only the
    // formatted number.
    if (contact.getDisplayName() != null) {
      binding.paymentMobileTopupContact.setText(String.format("%s (%s)",
          contact.getDisplayName(),
          contact.getPhone().getFormatted()));
    } else {
      binding.paymentMobileTopupContact.setText(contact.getPhone().getFormatted());
    }
    binding.paymentMobileTopupProvider.setText(provider.getName());
  }

  /**
   * Hiding next while the request runs stops a second purchase from starting; the product sent is
   * the chooser's current selection.
   */
  void onNextClick() {
    binding.paymentMobileTopupNextBtn.setVisibility(View.GONE);
    binding.paymentMobileTopupProgress.setVisibility(View.VISIBLE);
    getPresenter().startMobilePurchase(contact, binding.paymentMobileTopupAmountChooser.getSku().getSku());
  }

  @Override
  protected PaymentMobileTopupPresenter createPresenter() {
    return new PaymentMobileTopupPresenter(this, App.getApi(this), provider);
  }

  @Override
  protected String getActionbarTitle() {
    return getString(R.string.payment_mobile_choose_amount);
  }

  @Override
  public void onProductsLoaded(List<TopupProduct> products) {
    // subList returns a view of the first five items of the presenter's list.
    if (products.size() > MAX_PRODUCTS) {
      products = products.subList(0, MAX_PRODUCTS);
    }
    binding.paymentMobileTopupAmountChooser.setProducts(products);
    // Next is made visible only when there is something to buy; an empty list leaves its
    // visibility unchanged.
    if (!products.isEmpty()) {
      binding.paymentMobileTopupNextBtn.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onProductsLoadFailed(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    // A load failure closes the screen, because there is nothing to choose from.
    finish();
  }

  @Override
  public void openMobilePurchaseWebview(String url) {
    Intent intent = new Intent(this, BillingWebviewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("phone", contact.getPhone().getMsisdn());
    intent.putExtra("title", getString(R.string.payment_mobile_webview_title));
    intent.putExtra("CONFIRM_BACKPRESS", true);
    startActivity(intent);
    binding.paymentMobileTopupProgress.setVisibility(View.GONE);
    binding.paymentMobileTopupNextBtn.setVisibility(View.VISIBLE);
  }

  @Override
  public void onMobilePurchaseError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    binding.paymentMobileTopupProgress.setVisibility(View.GONE);
    binding.paymentMobileTopupNextBtn.setVisibility(View.VISIBLE);
  }

  /**
   * MAIN delivery runs this on the UI thread, so the chooser can be read; the recorded amount
   * comes from the current selection, not from the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSuccess(MobileTopupSuccessEvent event) {
    double balance = binding.paymentMobileTopupAmountChooser.getSku().getPaymentAmount();
    Log.d("on MobileTopupSuccessEvent for  " + event.getPhone() + " " + balance);

    App.getContactsMgr(this).onPaymentForContact(event.getPhone(), balance, true);
  }
}
