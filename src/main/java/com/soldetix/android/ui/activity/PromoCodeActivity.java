/*
 * Lets the user enter a promo code, prefilled from a suggested code stored in Settings, and submit
 * it with Enter (without Shift) or the apply button. Empty input only plays a shake animation.
 * Otherwise SendCodeTask sends the code off the main thread and hands back either the response map
 * or the ApiException that was thrown. onPostExecute then shows an error alert, or a success alert
 * that closes this screen, opens the payment screen and starts a balance update.
 */
package com.soldetix.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.asynctask.UpdateBalanceTask;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.dao.api.exception.ApiIOException;
import com.soldetix.android.modules.payment.PaymentActivity;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;

import java.util.Map;

public class PromoCodeActivity extends BaseActivity {

	public static final int REQUEST_CODE = 1;
	EditText codeInput;
	Animation shakeAnim;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setContentView(R.layout.promo_code_activity);

		codeInput = (EditText) findViewById(R.id.codeInput);
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);

		codeInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter submits the code. Shift+Enter and every other key
				// return false, so the EditText's own key handling still runs.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (!event.isShiftPressed()) {
						onEnter();
						return true;
					} else return false;
				}
				return false;
			}
		});

		// The suggested code stays in Settings until any send attempt finishes, then onPostExecute
		// removes it.
		codeInput.setText(Settings.getInstance().getString("user.SUGGESTED_PROMO_CODE"));

		findViewById(R.id.howGet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(WebViewActivity.createIntent(
						PromoCodeActivity.this,
						getString(R.string.how_get_promocode_url),
						getString(R.string.promo_code_how_get),
						true));
			}
		});

		findViewById(R.id.applyButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEnter();
			}
		});

	}

	@Override
	protected String getActionbarTitle() {
		return getString(R.string.promo_code_title);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the soft keyboard for the code field every time the screen resumes.
		AndroidUtils.showSoftInput(codeInput);
	}

	private void onEnter() {
		// The check is on the raw text, so whitespace-only input is not treated as empty and is
		// sent.
		if (codeInput.getText().toString().isEmpty()) {
			codeInput.startAnimation(shakeAnim);
			return;
		}
		// Each submit creates a new task; a task instance can be executed only once.
		new SendCodeTask().execute(codeInput.getText().toString());
	}


	class SendCodeTask extends AsyncTask<String, Void, Object> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, showing a modal progress dialog while the
			// code is sent.
			progressDialog = ProgressDialog.show(PromoCodeActivity.this,
					"", getString(R.string.progress));
		}

		@Override
		protected Object doInBackground(String... params) {
			Log.d(params[0]);
			try {
				// ApiException is returned instead of thrown so that onPostExecute can branch on
				// the type of result; other exception types are not caught here.
				return App.getApi(PromoCodeActivity.this).sendPromoCode(params[0]);
			} catch (ApiException e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// Dismisses the dialog only if the task was not cancelled and the activity is not
			// finishing; any exception from dismiss is ignored.
			if (progressDialog != null && !isCancelled() && !isFinishing())
				try {progressDialog.dismiss();} catch (Exception ignored) {}
			// The suggested code is cleared after every outcome, both failure and success.
			Settings.getInstance().remove("user.SUGGESTED_PROMO_CODE");
			// An ApiIOException shows a fixed connection-error message instead of the exception's
			// own text.
			if (result instanceof ApiIOException) {
				DialogBuilder.showAlert(PromoCodeActivity.this,
						getString(R.string.promo_send_failed),
						getString(R.string.error_connection));
			} else if (result instanceof ApiException) {
				// Other API errors shake the input and show the server's error message.
				codeInput.startAnimation(shakeAnim);
				DialogBuilder.showAlert(PromoCodeActivity.this,
						getString(R.string.promo_send_failed),
						((ApiException) result).getMessage());
			} else {
				// Any result that is not an exception is treated as the response map; when it has
				// no "title", the default success string is used.
				Map json = (Map) result;
				codeInput.setText("");
				String title = (String) json.get("title");
				DialogBuilder.showAlert(PromoCodeActivity.this,
						title != null ? title : getString(R.string.promo_code_successfully),
						(String) json.get("message"),
						() -> {
							// Runs only when the success alert calls back: this screen closes and
							// the payment screen opens with "source" set to "promo_code".
							finish();
							startActivity(
									new Intent(PromoCodeActivity.this, PaymentActivity.class)
											.putExtra("source", "promo_code")
							);
						});
				// The balance refresh starts at once and does not wait for the alert to be
				// dismissed.
				new UpdateBalanceTask(PromoCodeActivity.this).execute();
			}
		}
	}
}
