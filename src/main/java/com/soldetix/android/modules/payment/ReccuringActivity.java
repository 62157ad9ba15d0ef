/*
 * Pays a pending transaction with a saved card, with a web billing page as the fallback. The
 * transaction is read from the extras when the presenter is created, and both the button and
 * setupViews rely on it. With a saved card selected, the button sends the CVV to the presenter;
 * otherwise it opens the billing web view for the same amount and closes. The presenter reports
 * success, purchase error, connection error or card deletion, and each of these dismisses the
 * progress dialog or changes screens.
 */
package com.soldetix.android.modules.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments;
import com.soldetix.android.feature.analytics.entity.PayCompletedParams;
import com.soldetix.android.feature.analytics.entity.PaymentFeature;
import com.soldetix.android.modules.payment.iview.ReccuringIView;
import com.soldetix.android.modules.payment.model.Sku;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.payment.presenter.ReccuringPresenter;
import com.soldetix.android.modules.payment.view.PaymentCardChooserView;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.activity.BillingWebviewActivity;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.AndroidUtils;

import org.koin.java.KoinJavaComponent;

public class ReccuringActivity extends BaseActivity<ReccuringPresenter> implements ReccuringIView, PaymentCardChooserView.Listener {
  /**
   * Keys written by createIntent and read back in createPresenter and setupViews.
   */
  public static final String TRANSACTION_EXTRA = "transaction";
  public static final String FORMATTED_AMOUNT_EXTRA = "formatted_amount";
  PaymentCardChooserView cardChooserView;
  TextView amountTitle;
  View completeSplash;
  ProgressDialog progressDialog;

  View button;

  Transaction transaction;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reccuring);
    cardChooserView = findViewById(R.id.view_payment_card_chooser);
    amountTitle = findViewById(R.id.payment_amount_title);
    completeSplash = findViewById(R.id.billing_complete_splash);

    button = findViewById(R.id.reccuring_btn);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A saved card is charged in place; any other choice hands the payment to the web view for
        // the same transaction and closes this screen.
        if (cardChooserView.isSavedSelected()) {
          makePayment(cardChooserView.getCVV());
        } else {
          // The web view receives a Sku built from the transaction amount.
          startActivity(BillingWebviewActivity.createIntent(new Sku(transaction.getAmount()), transaction, true, ReccuringActivity.this));
          finish();
        }
      }
    });
  }

  @Override
  public ReccuringPresenter createPresenter() {
    ReccuringPresenter reccuringPresenter = new ReccuringPresenter(this, App.getApi(this));
    // The transaction field is assigned here rather than in onCreate, so the click handler and
    // setupViews depend on createPresenter having run.
    transaction = (Transaction) getIntent().getSerializableExtra(TRANSACTION_EXTRA);
    reccuringPresenter.setTransaction(transaction);
    return reccuringPresenter;
  }

  @Override
  public void onCvvEnter(String cvv) {
    makePayment(cvv);
  }

  @Override
  public void onDeleteClick() {
    // After confirmation, the saved card is cleared from the chooser at once, and the presenter's
    // answer arrives later in onDeleted.
    DialogBuilder.showConfirm(this, getString(R.string.payment_card_delete), null, new Runnable() {
      @Override
      public void run() {
        cardChooserView.clearSaved();
        getPresenter().deleteReccuring();
      }
    }, getString(R.string.delete));
  }

  private void makePayment(String cvv) {
    // A CVV shorter than three characters is rejected with a shake and a toast: "12" stops here,
    // "123" goes on to the presenter.
    if (cvv.length() < 3) {
      cardChooserView.shakeCVV();
      Toast.makeText(this, R.string.payment_card_missing_cvv, Toast.LENGTH_SHORT).show();
      return;
    }
    // This is the only place the dialog is created, and the success, error and connection
    // callbacks dismiss it.
    progressDialog = ProgressDialog.show(this, null, getString(R.string.progress));
    getPresenter().confirmPurchase(cvv);
  }

  @Override
  public void onResume() {
    super.onResume();
    setupViews();
  }

  private void setupViews() {
    cardChooserView.setNeedCvv(transaction.getReccuringToken().isNeedCvv());
    cardChooserView.showInputKeyboard();
    cardChooserView.setListener(this);
    cardChooserView.setName(transaction.getReccuringToken().getName());
    cardChooserView.setVendor(transaction.getReccuringToken().getVendor());
    amountTitle.setText(getIntent().getStringExtra(FORMATTED_AMOUNT_EXTRA));
  }

  @Override
  protected String getActionbarTitle() {
    // A null title leaves the action bar without a screen-specific title.
    return null;
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Builds the launch intent with the serializable transaction and the amount text shown in the
   * title.
   */
  public static Intent createIntent(String formattedAmount, Transaction transaction, Context context) {
    Intent result = new Intent(context, ReccuringActivity.class);
    result.putExtra(TRANSACTION_EXTRA, transaction);
    result.putExtra(FORMATTED_AMOUNT_EXTRA, formattedAmount);
    return result;
  }

  @Override
  public void onSuccessPurchase(Transaction transaction) {
    completeSplash.setVisibility(View.VISIBLE);
    button.setVisibility(View.GONE);
    AnalyticsFeaturePayments analyticsFeaturePayments = KoinJavaComponent.get(AnalyticsFeaturePayments.class);
    analyticsFeaturePayments.payCompleted(
        new PayCompletedParams(
            transaction.getAmount(),
            null,
            transaction.isTopupForFriend() ? PaymentFeature.FRIEND : PaymentFeature.ACCOUNT,
            transaction.getGateway(),
            null,
            null,
            transaction.getId()
        )
    );
    progressDialog.dismiss();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        ReccuringActivity.this.finish();
      }
    }, 1500);
  }

  @Override
  public void onPurchaseError(String msg) {
    // The screen closes on a purchase error, and a null message falls back to the generic billing
    // failure text.
    progressDialog.dismiss();
    finish();
    Toast.makeText(this, msg == null ? getString(R.string.billing_fail_message) : msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onBackPressed() {
    AndroidUtils.hideKeyboard(this);
    super.onBackPressed();
  }

  @Override
  public void onConnectionError() {
    progressDialog.dismiss();
    Toast.makeText(this, getString(R.string.error_connection), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onDeleted() {
    Toast.makeText(this, R.string.payment_card_deleted, Toast.LENGTH_LONG).show();
    startActivity(BillingWebviewActivity.createIntent(new Sku(transaction.getAmount()), transaction, true, this));
    finish();
  }
}
