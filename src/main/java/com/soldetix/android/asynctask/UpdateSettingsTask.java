/*
 * Fetches the server settings for the user's currency in the background and applies them on the UI
 * thread. doInBackground also passes the server's rates-file state to RatesProvider and starts a
 * sync thread when needed. On an ApiException it returns null, which makes onPostExecute do
 * nothing, and the unavailable code additionally triggers a maintenance dialog. onPostExecute
 * checks the version, the SIP update time, the contacts observer and the currency, then stores the
 * feature flags and URL strings. currencyProvider is created in the background step and read later
 * by updateCurrency.
 */
package com.soldetix.android.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.soldetix.andorid.feature.call.manager.CallManagerFeature;
import com.soldetix.android.App;
import com.soldetix.android.dao.CurrencyProvider;
import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.feature.contacts.api.FeatureContacts;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class UpdateSettingsTask extends AsyncTask<Void, Void, Map<String, Object>> {
    /**
     * Assigned in doInBackground just before the settings request, so it is set whenever
     * onPostExecute receives non-null data.
     */
    private CurrencyProvider currencyProvider;
    private Activity context;

    public UpdateSettingsTask(Activity context) {
        this.context = context;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        try {
            try {
                // A 500 ms pause before the request; an interruption only shortens it.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            YollaAPi api = App.getApi(context);

            currencyProvider = new CurrencyProvider(api);
            Map<String, Object> settings = api.getSettings(Settings.getInstance().getUser().getCurrency().getCurrencyCode());
            // The rates file: the server's update time (seconds) and path; a newer one is loaded in the background.
            RatesProvider rates = App.getRates(context);
            // The cast binds before the multiplication, so the fraction is dropped first: a value
            // of 12.7 gives 12, which becomes 12000 ms.
            rates.setServerState((long) StringUtils.toDouble(settings.get("rates_updated_at"), 0) * 1000, (String) settings.get("rates_path"));
            if (rates.isNeedSync()) {
                // The sync runs on its own thread and is not awaited, so the settings are returned
                // without waiting for the rates.
                new Thread(() -> rates.syncWithServer(api)).start();
            }
            return settings;
        } catch (ApiException e) {
            Log.d("" + e);
            // Only the unavailable code shows a dialog; any other ApiException is just logged and
            // yields null.
            if ( e.getErrorCode() == ApiException.UNAVAILABLE_CODE)  {
                // doInBackground runs on a worker thread, so the dialog is posted to the UI
                // thread, and the activity's finishing state is checked when it runs.
                context.runOnUiThread(() -> {
                    if ( !context.isFinishing() ) {
                        DialogBuilder.showServerMaintenanceDialog(context);
                    }
                });
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(Map<String, Object> data) {
        if (context.isFinishing() || data == null) return;

        Log.d("settings: " + data);

        //check version
        checknewVersion(data);

        //check if sip settings changed
        checkSipSettingsUpdates(data);

        KoinJavaComponent.<FeatureContacts>get(FeatureContacts.class).initContactsObserverIfNeeded();

        //updateCurrency
        updateCurrency(data);

        //save feature flags to settings
        for (String key : data.keySet()) {
            // Every key beginning with "feature" becomes a boolean that is true only when its
            // string form is exactly "true". Boolean true maps to true, while "TRUE", 1 or a null
            // value ("null") map to false.
            if (key.startsWith("feature")) {
                Object value = data.get(key);
                Settings.getInstance().putBoolean(key, "true".equals("" + value));
            }
        }
        // The value is cast straight to double, so the server must send it as a number. It is then
        // stored narrowed to a float.
        double referralRate = (double) data.get("referral_bonus_amount");
        Settings.getInstance().putFloat("referral_bonus_amount", (float) referralRate);
        Settings.getInstance().putString("invite_message", (String) data.get("invite_message"));

        // These strings are stored as received; a key absent from the map stores null.
        Settings.getInstance().putString("favorite",       (String) data.get("favorite"));
        Settings.getInstance().putString("cabinet_url",       (String) data.get("cabinet_url"));
        Settings.getInstance().putString("subscriptions_url", (String) data.get("subscriptions_url"));
        Settings.getInstance().putString("remitly_url", (String) data.get("remitly_url"));
        Settings.getInstance().putString("remitly_help_url", (String) data.get("remitly_help_url"));
        Settings.getInstance().putString("rates_zone", (String) data.get("rates_zone"));
        Settings.getInstance().putString("money_transfer_url", (String) data.get("money_transfer_url"));
        Settings.getInstance().putString("reach_me_url", (String) data.get("reach_me_url"));
        Settings.getInstance().putString("esim_url", (String) data.get("esim_url"));
    }

    private void updateCurrency(Map<String, Object> data) {
        try {
            // 0 is passed as the fallback if "currency" is missing or not numeric.
            double usdRate = StringUtils.toDouble(data.get("currency"), 0);
            String currentCurrency = Settings.getInstance().getUser().getCurrency().getCurrencyCode();
            currencyProvider.saveCurrency(currentCurrency, usdRate);

            // The user's currency is compared with the default locale's currency, and only a
            // different one is refreshed. Any failure here is logged, including
            // Currency.getInstance rejecting a locale without a supported country.
            String currentLocale = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            if (!currentCurrency.equals(currentLocale)) {
                currencyProvider.asyncUpdateIfNeed(currentLocale);
            }
        } catch (Exception e) {
            Log.e("" + e);
        }
    }

    private void checkSipSettingsUpdates(Map<String, Object> data) {
        try {
            // Seconds become milliseconds, with the fraction dropped before multiplying. A missing
            // or non-double value throws, is logged, and leaves the stored time unchanged.
            double serverSipUpdateDate = (double) data.get("sip_updated_at");
            Settings.getInstance().putLong("sip.SETTINGS_SERVER_UPDATE_TIME", (long) serverSipUpdateDate * 1000);
        } catch (Exception e) {
            Log.e(e);
        }

        // The SIP settings are fetched on a separate AsyncTask. Because a fetch error is caught,
        // onPostExecute still refreshes the call registration on the UI thread even when the fetch
        // failed.
        if (Settings.getInstance().isNeedSipUpdate() && Settings.getInstance().isAuthorized()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Settings.getInstance().setSIP(App.getApi(context).getSip());
                    } catch (ApiException e) {
                        Log.e(e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    KoinJavaComponent.<CallManagerFeature>get(CallManagerFeature.class).refreshRegistration(true);
                }
            }.execute();
        }
    }

    private void checknewVersion(Map<String, Object> data) {
        try {
            Map<String, Object> versions = (Map<String, Object>) data.get("version");
            // "min" is read through its string form, so both numbers and strings work: 1234.0
            // becomes "1234.0", then 1234.
            int minVersion = (int) StringUtils.toDouble("" + versions.get("min"), 0);
            boolean updateForce = "true".equalsIgnoreCase("" + versions.get("force_update"));

            int currentVersion = AndroidUtils.getAppVersionCode(context);
            Log.d("server min version: " + minVersion + ", current version: " + currentVersion);
            // The dialog appears only when the app is strictly older than the minimum; an equal
            // version passes.
            if (currentVersion < minVersion) {
                DialogBuilder.showNewVersionDialog(context, minVersion, updateForce);
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
