/*
 * Dispatches a parsed push notification to app actions according to its event string. onMessage
 * relabels uninstall-tracking pushes, reports the event to analytics, then runs each handler whose
 * event matches: balance refresh, incoming call alert and SIP call record, contact sync, tester
 * SMS and call tests and ping, registration SMS reporting, device verification, and a delayed
 * purchase balance update. Blocking network work runs in Interactor tasks, a new thread or
 * enqueued API calls, and results are shared through Settings keys and EventBus events. Any push
 * with message text is finally shown as a custom notification and, unless it is Intercom, purchase
 * or reward, saved as the pending alert.
 */
package com.soldetix.android.modules.notification;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.ApiCallback;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon;
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments;
import com.soldetix.android.feature.analytics.entity.PayCompletedParams;
import com.soldetix.android.feature.analytics.entity.PaymentFeature;
import com.soldetix.android.model.Call;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Notification;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.event.NotificationEvent;
import com.soldetix.android.model.event.PurchaseResultEvent;
import com.soldetix.android.modules.payment.model.Transaction;
import com.soldetix.android.modules.reward.tester.model.TestMethod;
import com.soldetix.android.modules.reward.tester.model.TestRequest;
import com.soldetix.android.modules.reward.tester.model.TestRequestedEvent;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.StringUtils;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class NotificationReceiver {

	private final IntercomPushClient intercomPushClient = new IntercomPushClient();
	private Context context;
	private SmsRetrieverClient smsRetrieverClient;
	private NotificationMgr notificationMgr;
	private App app;

	/**
	 * Events after which the balance is fetched again from the server.
	 */
	private static List<String> UPDATE_BALANCE_EVENTS = Arrays.asList("topup_bonus", "bonus", "reward", "topup");

	public NotificationReceiver(Context context) {
		this.context = context.getApplicationContext();
		// The cast requires the passed context itself to be the App instance; an Activity context
		// would throw ClassCastException here.
		this.app = ((App) context);
		this.smsRetrieverClient = SmsRetriever.getClient(context);
		this.notificationMgr = new NotificationMgr(context);
	}

	public void onMessage(Notification notification) {
		if (notification != null) {
			Log.d("onMessage: " + notification);

			// getSource() is the raw key-value payload; any payload holding this key is handled
			// and reported under this event, whatever event it had before.
			if (notification.getSource().containsKey("af-uinstall-tracking")) {
				notification.setEvent("af-uinstall-tracking");
			}

			AnalyticsFeatureCommon analyticsFeatureCommon = KoinJavaComponent.get(AnalyticsFeatureCommon.class);
			// Null events and clevertap pushes are not reported as received pushes.
			if (notification.getEvent() != null && !"clevertap".equals(notification.getEvent())) {
				analyticsFeatureCommon.pushReceived(notification.getEvent());
			}

			// checkInternalCommand returns false on both of its paths, so a traceroute push starts
			// its sender and processing still continues below.
			if (checkInternalCommand(notification)) {
				return;
			}

			if (UPDATE_BALANCE_EVENTS.contains(notification.getEvent())) {
				updateBalance();
			}

			if ("call".equals(notification.getEvent())) {
				// Without a number there is no contact to show and no call to record, so the push
				// is only logged.
				if (notification.getMsisdn() != null) {
					notificationMgr.notifyIncomingCall(getContact(notification.getMsisdn()));
					pushCall(notification);
				} else {
					Log.e("Empty msisdn in call notification");
				}
			}

			if ("registration".equals(notification.getEvent())) {
				app.getContactsSynchronizer().startAsync(1000, true);
			}

			if ("test_request".equals(notification.getEvent())) {
				onTestRequest(notification);
			}
			if ("test_ping".equals(notification.getEvent())) {
				onTesterPingRequest();
			}

			if ("reg_request".equals(notification.getEvent())) {
				onRegRequest(notification);
			}

			if ("verify_device".equals(notification.getEvent())) {
				onDeviceVerificationPush(notification);
			}

			if ("purchase".equals(notification.getEvent())) {
				// new Handler() binds to the calling thread's Looper, so onMessage must run on a
				// thread that has one. After 2000 ms the pushed balance is applied only if it is
				// not lower than the stored one: 12.5 against 10.0 is stored and a successful
				// PurchaseResultEvent is posted, while 8.0 is ignored. A missing or unparsable
				// balance becomes 0.0.
				new android.os.Handler().postDelayed(() -> {
					double balance = StringUtils.toDouble(notification.getSource().get("balance"), 0.0);
					Log.d("new balance " + balance + " / was " + Settings.getInstance().getUser().getBalance());
					if (balance >= Settings.getInstance().getUser().getBalance()) {
						Settings.getInstance().getUser().setBalance(balance);
						EventBus.getDefault().post(new PurchaseResultEvent(true, true));
					}
					// This flag skips only the purchase analytics; the balance update above has
					// already run.
					if ("true".equals(notification.get("dont_send_af_purchase"))) {
						return;
					}
					trackPurchaseToAnalytics(notification.getSource().get("transaction_id"));
				}, 2000);
			}

			if (notification.getMessage() != null) {
				// isIntercomMessage is evaluated first and has side effects: for Intercom pushes
				// it records the time and refreshes the balance.
				if (!isIntercomMessage(notification) && !"purchase".equals(notification.getEvent()) && !"reward".equals(notification.getEvent())) {
					// The alert JSON is saved before NotificationEvent is posted, so subscribers
					// can read it from Settings.
					Settings.getInstance().putString("push.ALERT_NOTIFICATION", notification.toJson());
					EventBus.getDefault().post(new NotificationEvent());
				}
				notificationMgr.notifyCustom(notification.getTitle(), notification.getMessage(), notification.getEvent(), notification.getClickAction());
				// A promo code is stored only for pushes that also carry message text.
				if (notification.get("promo_code") != null) {
					Settings.getInstance().putString(
							"user.SUGGESTED_PROMO_CODE",
							notification.get("promo_code").toString()
					);
				}
			}
		}
	}

	/**
	 * The transaction lookup is a blocking API call, so it runs on a new thread. Amount, gateway
	 * and the friend flag come from the server's transaction, not from the push; an ApiException
	 * or a null transaction sends nothing.
	 */
	private void trackPurchaseToAnalytics(String transactionId) {
		if (transactionId != null) {
			new Thread(() -> {
				try {
					Transaction transaction = app.getApi().getTransaction(transactionId);
					if (transaction != null) {
						KoinJavaComponent.<AnalyticsFeaturePayments>get(AnalyticsFeaturePayments.class).payCompleted(
								new PayCompletedParams(
										transaction.getAmount(),
										null,
										transaction.isTopupForFriend() ? PaymentFeature.FRIEND : PaymentFeature.ACCOUNT,
										transaction.getGateway(),
										null,
										null,
										transactionId
								));
					}
				} catch (ApiException ignored) {}
			}).start();
		}
	}

	private void onTesterPingRequest() {
		if (Settings.getInstance().isAuthorized()) {
			double rand = Math.random();
			// Delay is a random value from 0 to just under 10000 ms; for example, rand 0.25 gives
			// 2500 ms.
			long time = (long) (rand * 10000);
			Log.d("send ping after " + time + "ms");
			// The ping is sent only for an authorized user with the testing program flag set; the
			// default ApiCallback leaves the reply unhandled here.
			if (Settings.getInstance().getBoolean("TESTING_PROGRAM_ENABLED")) {
				new android.os.Handler().postDelayed(() -> App.get(context)
						.getTesterApi()
						.updateTester(
								Settings.getInstance().getUser().getPhone().getMsisdn(),
								Settings.getInstance().getString("push.FB_PUSH_TOKEN")
						).enqueue(new ApiCallback<>()), time);
			}
		}
	}

	private void onTestRequest(Notification notification) {
		// A test_request must carry a method value, because the comparisons below call equals on
		// it.
		String method = (String) notification.get("method");
		final String testId = (String) notification.get("test_id");
		// notify is true only for the text true in any letter case; a missing value concatenates
		// to the text null and gives false.
		final boolean notify = "true".equalsIgnoreCase("" + notification.get("notify"));

		if (method.equals(TestMethod.sms.toString())) {
			Log.d("Received request to SMS test (test_id = " + testId + ")");
			// The test is first accepted on the server; local state changes only if the reply has
			// an ext id, which is saved as the SMS message id to expect while the SMS Retriever
			// listens for it.
			App.get(context).getTesterApi().acceptTest(testId).enqueue(new ApiCallback<TestRequest>() {
				@Override
				protected void onSuccess(TestRequest testRequest) {
					if (testRequest != null && testRequest.getExtId() != null) {
						smsRetrieverClient.startSmsRetriever();
						Log.d("Expected message_id: " + testRequest.getExtId());
						Settings.getInstance().putString("sms.EXPECTED_MESSAGE_ID", testRequest.getExtId());
						Settings.getInstance().putLong("sms.TEST_START_TIME", System.currentTimeMillis());
						EventBus.getDefault().post(new TestRequestedEvent());
						if (notify) {
							notificationMgr.notifyCustom(-191353886, context.getString(R.string.testing_sms_notification_title), context.getString(R.string.testing_sms_notification_text), notification.getEvent(), null);
						}
					}
				}
			});
		}

		if (method.equals(TestMethod.call.toString())) {
			Log.d("Received request to Call test (test_id = " + testId + ")");
			// Without READ_PHONE_STATE the call test is neither accepted nor reported.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				App.get(context).getTesterApi().acceptTest(testId).enqueue(new ApiCallback<TestRequest>() {
					@Override
					protected void onSuccess(TestRequest testRequest) {
						if (testRequest != null && testRequest.getExtId() != null) {
							// Unlike the SMS test, this stores the pushed test id rather than the
							// ext id.
							Settings.getInstance().putString("call.TEST_ID", testId);
							Settings.getInstance().putLong("call.TEST_START_TIME", System.currentTimeMillis());
							EventBus.getDefault().post(new TestRequestedEvent());
							if (notify) {
								notificationMgr.notifyCustom(-191353886, context.getString(R.string.testing_call_notification_title), context.getString(R.string.testing_call_notification_text), notification.getEvent(), null);
							}
						}
					}
				});
			}
		}
	}

	private void onRegRequest(Notification notification) {
		String method = (String) notification.get("method");
		final String gateRequestId = (String) notification.get("gate_request_id");
		// request_time arrives in seconds and is converted to milliseconds, so 1500 becomes
		// 1500000; a missing or unparsable value gives 0.
		final long requestTime = StringUtils.toLong(notification.get("request_time"), 0L) * 1000;

		if (gateRequestId != null && "sms".equals(method)) {

			new Interactor() {
				@Override
				public Object onTask() throws Exception {
					// execute() makes the report call synchronously inside the task, so the
					// expected message id and time are saved only if it returns without throwing.
					App.get(context).getMonitorApi().onRegSmsSent(gateRequestId, Settings.getInstance().getString("reg.REGISTER_ENTERED_PHONE"), Settings.getInstance().getString("reg.REGISTER_DETECTED_NUMBER"), requestTime).execute();
					Settings.getInstance().putString("sms.EXPECTED_MESSAGE_ID", gateRequestId);
					Settings.getInstance().putLong("sms.REGISTRATION_SMS_TIME", System.currentTimeMillis());
					return null;
				}

				@Override
				public void onSuccess(Object result) {}
			}.execute();
		}
	}

	private void onDeviceVerificationPush(Notification notification) {
		// The verification code is sent to the server unchanged, and only when the payload
		// contains one.
		if (notification.getSource().get("code") != null) {
			new Interactor() {
				@Override
				public Object onTask() throws Exception {
					App.getApi(context).sendPushVerificationCode(notification.getSource().get("code"));
					return null;
				}

				@Override
				public void onSuccess(Object result) {}
			}.execute();
		}
	}

	/**
	 * Registers SIP and records an incoming call from the notification
	 */
	private void pushCall(Notification notification) {
		if (App.getSipMgr(context) != null) {
			Call call = new Call();
			call.setTime(notification.getTime());
			call.setSip(true);
			call.setIncoming(true);
			call.setPhone(PhoneUtils.getPhone(notification.getMsisdn()));
			Log.d("push call from notification " + new Date(call.getTime()));
			try {
				// Registration errors are swallowed so that the call is still recorded below.
				App.getSipMgr(context).register();
			} catch (Exception e) { }
			App.getContactsMgr(context).pushCall(call, false);
		}
	}

	/**
	 * A number with no saved contact gets a new SIP contact named after the formatted number; if
	 * the number cannot be parsed, the phone stays null and no display name is set.
	 */
	private Contact getContact(String msisdn) {
		Contact contact = App.getContactsMgr(context).getContact(msisdn);
		if (contact == null) {
			Log.d("not found contact by " + msisdn);
			contact = new Contact();

			Phone phone = PhoneUtils.getPhone(msisdn);
			if (phone != null) {
				contact.setDisplayName(phone.getFormatted());
			}

			contact.setSip(true);
			contact.setPhone(phone);
		}
		return contact;
	}

	private void updateBalance() {
		new Interactor() {
			@Override
			public Object onTask() throws Exception {
				try {
					// Fetch errors are caught and logged here, so no exception leaves onTask.
					Settings.getInstance().updateBalance(App.getApi(context).getActualBalance());
				} catch (Exception e) {
					Log.e(e);
				}
				return null;
			}

			@Override
			public void onSuccess(Object result) {
			}
		}.execute();
	}

	private boolean isIntercomMessage(Notification notification) {
		// The check works on the raw payload map; an Intercom push stores its arrival time and
		// triggers a balance refresh.
		if (intercomPushClient.isIntercomPush(notification.getSource())) {
			Log.d("intercom message");
			Settings.getInstance().putLong("user.INTERCOM_GCM_MESSAGE_TIME", System.currentTimeMillis());
			updateBalance();
			return true;
		}
		return false;
	}

	private boolean checkInternalCommand(Notification notification) {
		if ("traceroute".equalsIgnoreCase(notification.getEvent())) {
			// The sender gets the push's host value together with the application context.
			new TracerouteSender().execute((String) notification.get("host"), context);
			return false;
		}
		return false;
	}

}
