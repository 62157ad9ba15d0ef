/*
 * Drives the tester screen by turning view actions into asynchronous tester API calls and handing
 * results back to the TesterIView. onCreateView loads the Tester for showSettings, while switch
 * changes, trial requests and registration react only through the callbacks noted below.
 */
package com.soldetix.android.modules.reward.tester;

import com.soldetix.android.dao.api.ApiCallback;
import com.soldetix.android.modules.reward.tester.model.TestMethod;
import com.soldetix.android.modules.reward.tester.model.Tester;
import com.soldetix.android.modules.reward.tester.model.TesterOption;
import com.soldetix.android.modules.shared.Presenter;
import com.soldetix.android.utils.Log;

public class TesterPresenter extends Presenter<TesterIView> {

	private TesterApiClient apiClient;

	public TesterPresenter(TesterIView view, TesterApiClient apiClient) {
		super(view);
		this.apiClient = apiClient;
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		loadSettings();
	}

	/**
	 * success runs only on a successful response; errors get ApiCallback's default handling.
	 */
	public void tryTest(TestMethod testMethod, Runnable success) {
		apiClient.tryTest(testMethod).enqueue(new ApiCallback<TesterOption>() {
			@Override
			public void onSuccess(TesterOption result) {
				success.run();
			}
		});
	}

	public void setEnabled(TestMethod method, boolean enabled) {
		Log.d("setEnabled(" + method + ", " + enabled + ")");
		apiClient.setEnabled(method, enabled).enqueue(new ApiCallback<TesterOption>() {
			@Override
			public void onError(int errorCode, String message) {
				Log.e(message);
				// The view may be gone by the time the response arrives, hence the null check.
				if (view != null) {
					view.onSwitchError();
				}
			}
		});
	}

	public void updateTester(String msisdn, String pushToken) {
		apiClient.updateTester(msisdn, pushToken).enqueue(new ApiCallback<>());
	}

	private void loadSettings() {
		apiClient.getTester().enqueue(new ApiCallback<Tester>() {
			@Override
			public void onSuccess(Tester result) {
				if(view != null) {
					view.showSettings(result);
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				// A load error is only logged, so showSettings never runs and the switches are
				// never seeded or wired.
				Log.e(message);
			}
		});
	}
}
