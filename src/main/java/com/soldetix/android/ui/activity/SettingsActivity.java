/*
 * Shows a preference screen for the signed-in user's account. The activity puts
 * MyPreferenceFragment in its content view and owns a ProfileMgr. The fragment's photo item
 * reaches that ProfileMgr through getActivity(), and the activity passes every activity result to
 * it, so the gallery pick comes back there. Other items open edit dialogs that refresh their
 * summaries from the Settings user, ask for confirmation before logging out, or start
 * RequestDataTask to request the account data off the main thread.
 */
package com.soldetix.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.SpannableString;
import android.view.MenuItem;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.ProfileMgr;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount;
import com.soldetix.android.ui.dialog.DeleteAccountDialog;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.ui.dialog.EditEmailDialog;
import com.soldetix.android.ui.dialog.EditNameDialog;
import com.soldetix.android.ui.helpers.IntentHelper;
import com.soldetix.android.utils.Log;

import org.koin.java.KoinJavaComponent;

@Deprecated
public class SettingsActivity extends AppCompatPrefActivity {

    /**
     * Created in onCreate; the fragment reaches it by casting its host activity, so the fragment
     * only works inside SettingsActivity.
     */
    ProfileMgr profileMgr;

    public static class MyPreferenceFragment extends PreferenceFragment {
        Preference emailPref;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each key looked up below must exist in this resource, because the results are used
            // without null checks.
            addPreferencesFromResource(R.xml.settings);

            emailPref = findPreference("email");
            // Summaries are read once here; each edit dialog's callback re-reads the user so the
            // summary shows the saved value.
            emailPref.setSummary(Settings.getInstance().getUser().getEmail());
            emailPref.setOnPreferenceClickListener((pref) -> {
                new EditEmailDialog(getActivity(),
                        () -> emailPref.setSummary(Settings.getInstance().getUser().getEmail())).show();
                return true;
            });

            findPreference("number").setSummary(Settings.getInstance().getUser().getPhone().getE164());
            final Preference namePref = findPreference("name");
            namePref.setSummary(Settings.getInstance().getUser().getName());
            namePref.setOnPreferenceClickListener((pref) -> {
                new EditNameDialog(getActivity(),
                        () -> namePref.setSummary(Settings.getInstance().getUser().getName())).show();
                return true;
            });
            findPreference("photo").setOnPreferenceClickListener((pref) -> {
                ((SettingsActivity) getActivity()).profileMgr.choosePhotoFromGallery();
                return true;
            });

            final Preference delPref = findPreference("delete");
            delPref.setOnPreferenceClickListener((pref) -> {
                new DeleteAccountDialog(getActivity(), () -> {}).show();
                return true;
            });
            // The delete item stays in developer mode; otherwise the remote flag disables it and
            // removes it from its category.
            if (!Settings.getInstance().isDeveloperMode() && Config.getInstance().getBoolean("bool_delete_account_disabled")) {
                delPref.setEnabled(false);
                ((PreferenceCategory) findPreference("account_category")).removePreference(delPref);
            }

            findPreference("restrict_data_processing").setOnPreferenceClickListener((pref) -> {
                DialogBuilder.showConfirm(getActivity(), getString(R.string.settings_restrict_processing_title),
                        new SpannableString(getString(R.string.settings_restrict_processing_message)), this::logout, getString(R.string.account_logout));
                return true;
            });
            findPreference("download_data").setOnPreferenceClickListener((pref) -> {
                DialogBuilder.showConfirm(getActivity(), getString(R.string.settings_download_data),
                        new SpannableString(getString(R.string.settings_download_data_message)), () -> new RequestDataTask(getActivity()).execute(), getString(R.string.settings_download_data_btn));
                return true;
            });

            findPreference("logout").setOnPreferenceClickListener((pref) -> {
                DialogBuilder.showConfirm(getActivity(), getString(R.string.account_logout),
                        getString(R.string.account_logout_confirm), this::logout);
                // Unlike the other handlers, this one reports the click as not handled.
                return false;
            });
        }

        /**
         * Logs the analytics event, finishes this screen and starts the welcome screen in a
         * cleared task so no old screens remain. The app-level logout then runs.
         */
        private void logout() {
            ((AnalyticsFeatureAccount) KoinJavaComponent.get(AnalyticsFeatureAccount.class)).loggedOut();

            getActivity().finish();
            Intent intent = IntentHelper.createWelcomeActivity(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            ((App) getActivity().getApplicationContext()).logout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyPreferenceFragment fragment = new MyPreferenceFragment();

        // Replaces whatever is in the content view, so the fragment fills the screen.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();

        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileMgr = new ProfileMgr(this, () -> {});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        // All results go to ProfileMgr without calling super, so this activity handles no other
        // requests.
        profileMgr.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Get item selected and deal with it
        switch (item.getItemId()) {
            case android.R.id.home:
                // called when the up arrow in the Action Bar is pressed
                onBackPressed();
                return true;
        }
        // Only the home arrow is handled; other items are reported as unhandled.
        return false;
    }

    /**
     * Returns the ApiException instead of throwing it, so onPostExecute can show its message on
     * the main thread; null means success.
     */
    static class RequestDataTask extends AsyncTask<Object, Void, ApiException> {
        private ProgressDialog progress;
        private Activity context;

        public RequestDataTask (Activity context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Shown before the request starts and dismissed in onPostExecute.
            progress = ProgressDialog.show(context, "", context.getString(R.string.progress));
        }

        @Override
        protected ApiException doInBackground(Object... params) {
            try {
                App.getApi(context).requestAccountData();
            } catch (ApiException e) {
                Log.e(e);
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ApiException e) {
            // The dialog is dismissed while the activity still exists. If the activity is
            // finishing or the task was cancelled, it returns before showing toasts.
            if (!context.isDestroyed()) progress.dismiss();
            if (context.isFinishing() || isCancelled()) return;

            if (e == null) {
                Toast.makeText(context, context.getString(R.string.settings_download_data_success), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
