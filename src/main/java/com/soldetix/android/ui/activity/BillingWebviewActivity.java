/*
 * Shows a payment page in the web view inherited from WebViewActivity and works out the result
 * from the URLs the page starts loading. The createIntent factories fill the launch intent, and
 * onCreate reads the sku, method and phone extras back. When a started URL contains
 * "/payment/success", the activity shows a completion splash. If a sku was parsed, a background
 * thread then polls the API for the stored transaction until it completes, fails or 45 seconds
 * pass, and a completed transaction leads to analytics, a balance refresh and a
 * PurchaseResultEvent. URLs containing "/fail" open an error dialog that finishes the activity
 * when it closes, and the recurring extra adds a server-synced recurring-payment checkbox.
 */
package com.soldetix.android.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.asynctask.UpdateBalanceTask;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments;
import com.soldetix.android.feature.analytics.entity.PayCompletedParams;
import com.soldetix.android.feature.analytics.entity.PaymentFeature;
import com.soldetix.android.model.event.MobileTopupSuccessEvent;
import com.soldetix.android.model.event.PurchaseResultEvent;
import com.soldetix.android.modules.payment.model.Sku;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.utils.AudioUtils;
import com.soldetix.android.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class BillingWebviewActivity extends WebViewActivity {

	public static final String SKU_EXTRA = "sku";
	public static final String AMOUNT_EXTRA = "amount";
	public static final String RECCURING_EXTRA = "reccuring";
	public static final String METHOD_EXTRA = "method";
	public static final String PHONE_EXTRA = "phone";
    /**
     * Polling window in milliseconds, measured from the moment checkStatusAndComplete starts, so
     * the 1.5 s initial wait counts toward the 45 s.
     */
    public static final int CHECK_TRANSACTION_INTERVAL = 45000;

    /**
     * Set only from the "phone" extra; when non-null, a success URL also posts a
     * MobileTopupSuccessEvent with this number.
     */
    String phoneTopup;

    /**
     * Null when the extra is missing or parsing throws; this decides whether a success URL polls
     * the transaction or just finishes after a delay.
     */
    Sku sku;
    /**
     * Gateway value that is sent to the recurring API and to analytics, and carried in the final
     * PurchaseResultEvent.
     */
    String method;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One try covers all three reads, so if Sku.parse throws, method is never read and stays
        // null.
        try {
            phoneTopup = getIntent().getStringExtra("phone");
            sku = Sku.parse(getIntent().getStringExtra(SKU_EXTRA));
            method = getIntent().getStringExtra(METHOD_EXTRA);
        } catch (Exception ignore) {
        }

        // Runs after the extras are parsed because the recurring calls send method to the server.
        setupReccuringCheckbox();
    }


    private void setupReccuringCheckbox() {
        // Defaults to false, so intents built without this extra keep the recurring section
        // hidden.
        boolean enable = getIntent().getBooleanExtra(RECCURING_EXTRA, false);

        if (enable) {
            findViewById(R.id.billing_reccuring).setVisibility(View.VISIBLE);

            // Turning the section on also tells the server right away that recurring is enabled,
            // before the user touches the checkbox.
            setReccuringEnabled();

            CheckBox checkBox = findViewById(R.id.billing_reccuring_checkbox);
            TextView agreement = findViewById(R.id.billing_reccuring_agreement);
            agreement.setMovementMethod(LinkMovementMethod.getInstance());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles itself before the click listener runs, so isChecked()
                    // below already holds the new state; disabling the box blocks further clicks
                    // until the server answers.
                    checkBox.setEnabled(false);

                    final boolean prev = checkBox.isChecked();

                    new Interactor() {
                        @Override
                        public Object onTask() throws Exception {
                            App.getApi(BillingWebviewActivity.this).setRuccuringEnabled(method, prev);
                            return null;
                        }

                        @Override
                        public void onSuccess(Object data) {
                            checkBox.setEnabled(true);
                            checkBox.setChecked(prev);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            checkBox.setEnabled(true);
                            // On failure the box is set back to the state it had before the click.
                            checkBox.setChecked(!prev);
                        }
                    }.execute();
                }
            });
        }
    }

    private void setReccuringEnabled() {
        // Fire-and-forget request; the empty onSuccess means nothing in the UI changes when it
        // returns.
        new Interactor() {
            @Override
            public Object onTask() throws Exception {
                App.getApi(BillingWebviewActivity.this).setRuccuringEnabled(method, true);
                return null;
            }

            @Override
            public void onSuccess(Object data) {
            }

        }.execute();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores layoutResID and always inflates the billing layout through the AppCompat
        // delegate, because the code here needs its recurring section and completion splash views.
        getDelegate().setContentView(R.layout.activity_billing_webview);
    }

    @Override
    protected void onPageStarted(WebView view, String url) {
        // Checked on page start rather than page finish so the result page is stopped before it
        // renders.
        if (url != null && url.contains("/payment/success")) {
            webView.stopLoading();
            findViewById(R.id.billing_complete_splash).setVisibility(View.VISIBLE);
            if (sku != null) {
                checkStatusAndComplete();
            } else {
                // Without a sku there is no transaction to poll, so the splash stays up for 3 s
                // before the activity closes, and the result event is posted at once.
                new Handler().postDelayed(this::finish, 3000);
                EventBus.getDefault().post(new PurchaseResultEvent(true, false));
            }

            if (phoneTopup != null) {
                EventBus.getDefault().post(new MobileTopupSuccessEvent(phoneTopup));
            }
        }

        // Example: for ".../fail?message=Card%20declined", getQueryParameter returns the decoded
        // "Card declined"; with no message parameter it returns null and the dialog uses the
        // default text.
        if (url != null && url.contains("/fail")) {
            webView.stopLoading();
            try {
                Uri uri = Uri.parse(url);
                Log.d( uri.getQueryParameterNames() + "");
                showErrorAlert(uri.getQueryParameter("message"));
            } catch (Exception e) {
                Log.e(e);
                // If the URL cannot be parsed, no dialog is shown and the activity closes
                // directly.
                finish();
            }
        }
    }

    /**
     * Left empty so that results are handled only in onPageStarted.
     */
    @Override
    protected void onPageFinished(WebView view, String url) {

    }

	/**
	 * Runs the polling on a plain thread because it blocks on sleeps and network calls; UI work
	 * after success is left to UpdateBalanceTask's callback.
	 */
	private void checkStatusAndComplete() {
        final long start = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Short pause before the first request so the server has time to record the
                    // payment.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {

                }
                YollaAPi api = App.getApi(BillingWebviewActivity.this);

                while (System.currentTimeMillis() - start < CHECK_TRANSACTION_INTERVAL) {
                    try {
                        // The transaction id is read from Settings on every pass, not passed in.
                        String transactionId = Settings.getInstance().getString("billing.TRANSACTION_ID");
                        Transaction transaction = api.getTransaction(transactionId);
                        Log.d("transaction: " + transaction);
                        if (transaction.isSuccessCompleted()) {
                            KoinJavaComponent.<AnalyticsFeaturePayments>get(AnalyticsFeaturePayments.class).payCompleted(
                                    new PayCompletedParams(
                                            transaction.getAmount(),
                                            null,
                                            transaction.isTopupForFriend() ? PaymentFeature.FRIEND : PaymentFeature.ACCOUNT,
                                            transaction.getGateway(),
                                            null,
                                            method, transactionId
                                    )
                            );
                            try {
                                // Refreshes payment settings after success; a failure here is only
                                // logged and does not stop completion.
                                api.getPaymentSettings();
                            } catch (Exception e) {
                                Log.e(e);
                            }
                            new UpdateBalanceTask(BillingWebviewActivity.this, () -> {
                                BillingWebviewActivity.this.finish();
                                AudioUtils.playCoinSound(BillingWebviewActivity.this.getApplicationContext());
                                EventBus.getDefault().post(new PurchaseResultEvent(transaction, method));
                            }).execute();
                            // Stops polling after success; a failed transaction also breaks out,
                            // and running out of time ends the loop, in both cases without
                            // finishing the activity or posting an event.
                            break;

                        }

                        if (transaction.isFailed()) {
                            break;
                        }

                        // Waits 3 s between requests, so with fast responses about 14 polls fit in
                        // the window after the 1.5 s start delay.
                        Thread.sleep(3000);
                        Log.d("transaction : " + transaction);
                    } catch (Exception e) {
                        // Any error, including a failed request, is logged and the loop tries
                        // again while time remains.
                        Log.e(e);
                    }
                }
            }
        }).start();

    }

    protected void showErrorAlert(String errorMessage) {
        // The dismiss listener finishes the activity, so the button, the back key and a touch
        // outside all end the payment screen.
        new AlertDialog.Builder(this)
			.setTitle(getString(R.string.billing_fail_title))
			.setMessage(errorMessage == null ? getString(R.string.billing_fail_message) : errorMessage)
			.setCancelable(true)
			.setPositiveButton(getString(R.string.billing_fail_try_again_button), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			})
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					BillingWebviewActivity.this.finish();
				}
			})
			.show();
	}

	/**
	 * Builds the full purchase intent; the sku is stored as its toString form so onCreate can read
	 * it back with Sku.parse.
	 */
	public static Intent createIntent(Sku sku, Transaction transaction, boolean reccuring, Context context) {
		Intent intent = new Intent(context, BillingWebviewActivity.class);
        intent.putExtra("url", transaction.getRequest().getUrl());
        intent.putExtra("title", context.getString(R.string.payment_title));
        // Post data is added only for POST requests, compared without regard to case.
        if (transaction.getRequest().getMethod().equalsIgnoreCase("POST")) {
			intent.putExtra("post_data", transaction.getRequest().getParamsAsString());
		}
		intent.putExtra(BillingWebviewActivity.SKU_EXTRA, sku.toString());
		intent.putExtra(BillingWebviewActivity.AMOUNT_EXTRA, sku.getAmount());
		intent.putExtra(BillingWebviewActivity.RECCURING_EXTRA, reccuring);
		intent.putExtra(BillingWebviewActivity.METHOD_EXTRA, transaction.getGateway());
		intent.putExtra("CONFIRM_BACKPRESS", true);
		return intent;
	}

	/**
	 * Carries only the URL, the back-press flag and optional post data, so the activity opens
	 * without a title, method or recurring section.
	 */
	public static Intent createIntent(Transaction.Request request, Context context) {
		Intent intent = new Intent(context, BillingWebviewActivity.class);
        intent.putExtra("url", request.getUrl());
		intent.putExtra("CONFIRM_BACKPRESS", true);
		if (request.getMethod().equalsIgnoreCase("POST")) {
			intent.putExtra("post_data", request.getParamsAsString());
		}
		return intent;
	}

	/**
	 * Stores an empty sku string, turns recurring off, and puts tranactionId in the method extra,
	 * so that value is what later goes to analytics and the result event.
	 */
	public static Intent createIntent(Context context, String url, String method, String postData, String tranactionId) {
		Intent intent = new Intent(context, BillingWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.new_payment_title));
        if (method.equalsIgnoreCase("POST")) {
			intent.putExtra("post_data", postData);
		}
		intent.putExtra(BillingWebviewActivity.SKU_EXTRA, "");
		intent.putExtra(BillingWebviewActivity.RECCURING_EXTRA, false);
		intent.putExtra(BillingWebviewActivity.METHOD_EXTRA, tranactionId);
		intent.putExtra("CONFIRM_BACKPRESS", true);
		return intent;
	}

}
