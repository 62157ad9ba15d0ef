/*
 * Sets up the process-wide application object. On creation it loads config, settings and cache,
 * builds the main and monitor API clients, starts Koin, and wires analytics and deep-link
 * handling. It then starts push-token lookups and a delayed background thread that may start SIP
 * registration and, for an authorized user, refresh SIP settings, balance, user and payment
 * settings. Other code reaches the shared clients and managers through static getters that cast
 * the application context to this class. Contacts, rates and SIP objects are built lazily under a
 * lock on first request, and logout clears local state before telling the server in the
 * background.
 */
package com.soldetix.android;

import android.content.Context;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.soldetix.andorid.feature.call.manager.CallManagerFeature;
import com.soldetix.android.asynctask.UpdateDeviceTask;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.ContactsSynchronizer;
import com.soldetix.android.dao.DataCache;
import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.BaseApiClientFactory;
import com.soldetix.android.dao.api.MonitorApiClient;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.dao.impl.ContactsMgrImpl;
import com.soldetix.android.dao.impl.SharedPreferencesCacheImpl;
import com.soldetix.android.feature.analytics.AnalyticsFeature;
import com.soldetix.android.feature.analytics.E2eAnalyticsGate;
import com.soldetix.android.feature.appscope.AppCoroutineScope;
import com.soldetix.android.feature.call.manager.sip.SipRegistration;
import com.soldetix.android.feature.contacts.api.FeatureContacts;
import com.soldetix.android.feature.deeplink.AppsflyerDeeplinkAdapter;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.feature.legacy.api.entity.SIPSettings;
import com.soldetix.android.feature.post.call.PostCallStartedNotifier;
import com.soldetix.android.modules.notification.NotificationMgr;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.modules.reward.tester.TesterApiClient;
import com.soldetix.android.mvvm.core.KoinIntegration;
import com.soldetix.android.mvvm.repository.impl.LocalStorageRepositoryImpl;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.AudioUtils;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.LinphoneLogger;
import com.soldetix.android.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.koin.java.KoinJavaComponent;

public class App extends MultiDexApplication {
    /**
     * Static copy of the application, assigned only as the last step of onCreate, so getAppContext
     * returns null before that point.
     */
    static Context context;

    public static final String NAME = "Yolla";

    DataCache cache;

    YollaAPi api;

    MonitorApiClient monitorApi;

    TesterApiClient testerApi;

    /**
     * Set to true once onCreate's synchronous setup ends; inProgress is true only for the span
     * between its start and that point.
     */
    boolean initialized;

    /**
     * shows that application is initializing now
     */
    boolean inProgress;

    AnalyticsFeature analyticsFeature;

    NotificationMgr notificationMgr;

    ContactsMgr contactsMgr;

    RatesProvider ratesProvider;

    ContactsSynchronizer contactsSynchronizer;

    SipMgr sipMgr;

    @Override
    public void onCreate() {
        // Registered before super.onCreate(), also for a user who signs in later in this process,
        // but not on an emulator or with the test analytics gate active.
        if (!AndroidUtils.isEmulator() && !E2eAnalyticsGate.INSTANCE.isActive(this)) {
            ActivityLifecycleCallback.register(this);
        }
        super.onCreate();
        inProgress = true;
        LinphoneLogger.debugForALlThread("app initialization");

        ImageUtils.configureImageLoader(this);

        // Config and Settings must be ready before initializeApi and initializeMonitorApiClient,
        // which read the dev-server flag, the access token and the device UID from Settings.
        Config.initialize(getApplicationContext());
        cache = new SharedPreferencesCacheImpl(this);

        Settings.createInstance(this, cache);
        // Debug logging follows the developer-mode setting as read once at startup.
        Log.DEBUG_ENABLED = Settings.getInstance().isDeveloperMode();
        initializeApi();
        initializeMonitorApiClient();
        notificationMgr = new NotificationMgr(this);

        addVolumeChangeListener();

        if (!AndroidUtils.isEmulator()) {
            if (Settings.getInstance().isAuthorized() && !E2eAnalyticsGate.INSTANCE.isActive(this)) {
                ActivityLifecycleCallback.register(this);
            }
        }

        // Koin has to start before any KoinJavaComponent.get call below and in
        // asyncInitialization, since those resolve features from its graph.
        new KoinIntegration().start(this);
        KoinJavaComponent.<IntercomFeature>get(IntercomFeature.class).initialize();
        KoinJavaComponent.<PostCallStartedNotifier>get(PostCallStartedNotifier.class).start();

        analyticsFeature = KoinJavaComponent.get(AnalyticsFeature.class);
        AppsflyerDeeplinkAdapter appsflyerDeeplinkAdapter = KoinJavaComponent.get(AppsflyerDeeplinkAdapter.class);
        analyticsFeature.setAppsflyerDeeplinkCallback(appsflyerDeeplinkAdapter);
        // With the test analytics gate active, Firebase collection is switched off and the
        // analytics feature is never initialized; otherwise it is initialized with false.
        if (E2eAnalyticsGate.INSTANCE.isActive(this)) {
            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false);
        } else {
            analyticsFeature.initialize(false);
        }

        // Only schedules work: initialized becomes true without waiting for the token callbacks or
        // the background thread.
        asyncInitialization();
        initialized = true;
        inProgress = false;

        LocalStorageRepositoryImpl storageRepository = new LocalStorageRepositoryImpl(this);

        App.context = this;
    }

    public MonitorApiClient getMonitorApi() {
        return monitorApi;
    }

    public TesterApiClient getTesterApi() {
        // Built on first request with the device UID current at that moment; calling
        // initializeTesterApiClient again replaces the client.
        if (testerApi == null) {
            initializeTesterApiClient();
        }
        return testerApi;
    }

    public void initializeTesterApiClient() {
        Map<String, String> headers = new HashMap<>();
        // The device UID from Settings is handed to the factory as a Device-Id header.
        headers.put("Device-Id", Settings.getInstance().getDeviceUID());
        testerApi = BaseApiClientFactory.create(this, TesterApiClient.class, getString(R.string.tester_api_url), headers);
    }

    public void initializeMonitorApiClient() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Device-Id", Settings.getInstance().getDeviceUID());
        monitorApi = BaseApiClientFactory.create(this, MonitorApiClient.class, getString(R.string.verifire_monitor_api_url), headers);
    }

    public YollaAPi getApi() {
        return api;
    }

    private void asyncInitialization() {
        // On failure the callback only logs. A non-null token is sent through UpdateDeviceTask,
        // saved under "push.FB_PUSH_TOKEN", and passed on to analytics and the Intercom feature.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("getInstanceToken failed", task.getException());
                return;
            }

            String fcmToken = task.getResult();
            if (fcmToken != null) {
                Log.d("FCM token " + fcmToken);
                new UpdateDeviceTask(this, fcmToken).execute();
                Settings.getInstance().putString("push.FB_PUSH_TOKEN", fcmToken);

                analyticsFeature.onFirebaseTokenUpdated(fcmToken);
                KoinJavaComponent.<IntercomFeature>get(IntercomFeature.class).updateFirebaseToken(fcmToken);
            }
        });

        // The installation ID is stored under "push.FB_ID"; a failed or null result leaves the
        // stored value untouched.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("getInstanceId failed", task.getException());
                return;
            }

            if (task.getResult() != null) {
                Log.d("FCM instanceId " + task.getResult());
                Settings.getInstance().putString("push.FB_ID", task.getResult());
            }
        });

        new Thread(() -> {
            try {
                // A 500 ms delay before the background work; an interrupt just ends the wait
                // early.
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }

            if (allowSipRegisterInBackground()) {
                Log.d("start sip while app starting");
                startSIPRegistration();
            }

            KoinJavaComponent.<FeatureContacts>get(FeatureContacts.class).initContactsObserverIfNeeded();

            LinphoneLogger.clearIfNeed(getApplicationContext());

            // The network calls below run on this thread, so an ApiException from any one of them
            // skips the remaining steps.
            if (Settings.getInstance().isAuthorized()) {
                try {
                    if (Settings.getInstance().isNeedSipUpdate()) {
                        Log.d("update sip settings");
                        SIPSettings sipSettings = api.getSip();
                        Settings.getInstance().setSIP(sipSettings);
                    }

                    // 604800000 ms is 7 days (7 × 24 × 3600 × 1000), so balance and user are
                    // refreshed at most weekly; the start time is recorded only after both calls
                    // succeed.
                    if (Settings.getInstance().isTimeToStart("update_user", 604800000L)) {
                        Settings.getInstance().updateBalance(api.getActualBalance());
                        Settings.getInstance().setUser(api.getUser());
                        Settings.getInstance().updateLastStartTime("update_user");
                    }

                    // The server is asked for payment settings only when none are cached; the
                    // return value is not used here.
                    PaymentSettings paymentSettings = (PaymentSettings) Settings.getInstance().getObject("billing.PAYMENT_SETTINGS", PaymentSettings.class);
                    if (paymentSettings == null) {
                        api.getPaymentSettings();
                    }
                } catch (ApiException e) {
                    Log.e("code=" + e.getErrorCode(), e);
                    // A forbidden response logs the user out, which clears the stored access
                    // token; other API errors are only logged.
                    if (e.getErrorCode() == ApiException.FORBIDDEN_CODE) {
                        // clear invalidated access_token
                        Log.d("clear invalidated access_token");
                        Settings.getInstance().logout();
                    }
                } catch (Exception e) {
                    Log.e(e);
                }
            }
        }).start();
    }

    /**
     * Allows SIP registration at startup only outside the listed UTC minutes and only if the UI
     * was started within the last seven days.
     */
    private boolean allowSipRegisterInBackground() {
        // stop sip before push ddos time
        String ddosTime = Config.getInstance().getString("time_utc_af_ddos");
        String current = formatCurrentDayTime();
        // Substring match: at 14:05 UTC the current value is "14:05", so a config string
        // containing "14:05" blocks registration for that whole minute.
        if (ddosTime != null && ddosTime.contains(current)) {
            Log.d("it's time for AF push ddos");
            return false;
        }

        // The trailing L makes the multiplication by 1000 happen in long. A missing
        // LAST_UI_START_TIME defaults to 0, which is never newer than the cutoff, so registration
        // is refused.
        long seven_days_ago = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L;
        return Settings.getInstance().getLong("user.LAST_UI_START_TIME", 0) > seven_days_ago;
    }

    public static String formatCurrentDayTime() {
        // Returns the current UTC time as a 24-hour "HH:mm" string, for example "09:30", using a
        // new formatter on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date());
    }

    public void initializeApi() {
        String API_URL;
        // The dev-server flag selects the base URL. The access token is read once here, so a later
        // token needs another initializeApi call to reach this client.
        if (Settings.getInstance().isDevServer()) {
            API_URL = getString(R.string.api_dev_url);
        } else {
            API_URL = getString(R.string.api_url);
        }

        api = new YollaAPi(this, API_URL, Settings.getInstance().getAccessToken());
    }

    public static App get(Context context) {
        // Throws ClassCastException if the application context is not this class.
        return (App) context.getApplicationContext();
    }

    private void addVolumeChangeListener() {
        // Observes Settings.System including descendants, so any system settings change, such as a
        // volume change, stops an active ring.
        getApplicationContext().getContentResolver().registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true, new ContentObserver(new Handler()) {

                    @Override
                    public boolean deliverSelfNotifications() {
                        return super.deliverSelfNotifications();
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);

                        if (AudioUtils.isRinging()) {
                            Log.d("Stop ringing");
                            AudioUtils.stopRinging(getApplicationContext());
                        }
                    }
                });
    }

    public void startSIPRegistration() {
        KoinJavaComponent.<CallManagerFeature>get(CallManagerFeature.class).registerOrRefresh();
    }

    public static YollaAPi getApi(Context context) {
        return ((App) context.getApplicationContext()).api;
    }

    /**
     * The contacts manager over the app's cache, made on first use.
     */
    public static synchronized ContactsMgr getContactsMgr(Context context) {
        App app = get(context);
        if (app.contactsMgr == null) {
            app.contactsMgr = new ContactsMgrImpl(app.cache);
        }
        return app.contactsMgr;
    }

    /**
     * Syncs the phone's contacts into the contacts manager; made on first use.
     */
    public synchronized ContactsSynchronizer getContactsSynchronizer() {
        // Builds on the shared contacts manager and creates that manager too if it is still
        // missing.
        if (contactsSynchronizer == null) {
            contactsSynchronizer = new ContactsSynchronizer(getContactsMgr(this), this);
        }
        return contactsSynchronizer;
    }

    /**
     * The rates provider, made and initialized on first use.
     */
    public static synchronized RatesProvider getRates(Context context) {
        App app = get(context);
        if (app.ratesProvider == null) {
            // initialize() runs while the class lock is held, so concurrent callers wait until the
            // provider is ready.
            app.ratesProvider = new RatesProvider(app);
            app.ratesProvider.initialize();
        }
        return app.ratesProvider;
    }

    /**
     * The SIP manager over the call manager; made on first use.
     */
    public static synchronized SipMgr getSipMgr(Context context) {
        App app = get(context);
        if (app.sipMgr == null) {
            // The three dependencies come from Koin, so this only works after onCreate has started
            // it.
            app.sipMgr = new SipMgr(KoinJavaComponent.get(CallManagerFeature.class),
                    KoinJavaComponent.get(SipRegistration.class),
                    KoinJavaComponent.get(AppCoroutineScope.class));
        }
        return app.sipMgr;
    }

    /**
     * Reloads the SIP settings from the server in the background and stores them.
     */
    public void updateSIP() {
        // Runs in the background with no result. Failures are only logged, and the stored SIP
        // settings stay as they were.
        new Thread(() -> {
            try {
                SIPSettings sipSettings = api.getSip();
                Settings.getInstance().setSIP(sipSettings);
            } catch (Exception e) {
                Log.e(e);
            }
        }).start();
    }

    public static Context getAppContext() {
        return context;
    }

    public void logout() {
        // Local logout and call unregistration happen at once. The server logout runs later on a
        // background task through the shared api client, and its outcome is ignored.
        Settings.getInstance().logout();
        KoinJavaComponent.<CallManagerFeature>get(CallManagerFeature.class).unregister();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                App.getApi(getApplicationContext()).logout();
                return null;
            }
        }.execute();
    }
}
