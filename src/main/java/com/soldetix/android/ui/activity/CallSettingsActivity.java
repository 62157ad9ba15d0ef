/*
 * Shows call and SIP settings in a preference screen built from the call_settings XML inside
 * MyPreferenceFragment. The fragment fills summaries from the stored SIP configuration and wires
 * actions: switching the development server, refreshing registration, sending or clearing logs,
 * and choosing codecs. When the activity is destroyed, the SIP manager is reloaded for an
 * authorized user so that changed settings take effect when leaving the screen.
 */
package com.soldetix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.mvvm.core.KoinIntegration;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.LinphoneLogger;
import com.soldetix.android.utils.Log;

import java.util.HashSet;
import java.util.Set;

public class CallSettingsActivity extends AppCompatPrefActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the whole content area, so the activity has no layout of its own besides the
		// fragment.
		PreferenceFragment pref = new MyPreferenceFragment();
		getFragmentManager().beginTransaction().replace(
				android.R.id.content, pref).commit();

		getSupportActionBar().setTitle(getString(R.string.advanced_options));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Only an authorized user has a SIP session to reload.
	    if (Settings.getInstance().isAuthorized()) {
            App.getSipMgr(this).reload();
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		// Items other than home return false without calling super.
		return false;
	}

	@SuppressWarnings("deprecation")
	public static class MyPreferenceFragment extends PreferenceFragment {

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			addPreferencesFromResource(R.xml.call_settings);
			Preference refresh = findPreference("refresh_registration");


			// The switch is visible to everyone but can only be changed on a developer phone.
			if (!Settings.getInstance().isDeveloperPhone()) {
				findPreference("com.soldetix.DEV_SERVER").setEnabled(false);
			}

			// Summaries are set only when a SIP configuration exists, since getSIP() is
			// dereferenced.
			if (Settings.getInstance().getSIP() != null) {
				findPreference("com.soldetix.sip.IP6")
						.setSummary("Server option: " + (Settings.getInstance().getSIP().isIpv6() ? "On" : "Off"));

				findPreference("com.soldetix.sip.PROXY")
						.setSummary("Server option: " + Settings.getInstance().getSIP().getProxy());
			}

			((SwitchPreference)findPreference("com.soldetix.DEV_SERVER")).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Log.d("dev mode " + newValue);
					// Switching server stores the flag, rebuilds the API, logs the user out and
					// reloads the Koin modules, then sends the user to registration with
					// CLEAR_TOP.
					Settings.getInstance().putBoolean("DEV_SERVER", (Boolean) newValue);
					App.get(getActivity()).initializeApi();

					Settings.getInstance().logout();
					try {
						KoinIntegration koinIntegration = new KoinIntegration();
						koinIntegration.reloadMainModule();
						koinIntegration.reloadUserAndAuthorityModule();
					} catch (Exception e) {
						Log.e(e);
					}

					Intent intent = new Intent(getActivity(), RegisterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					// Returning false tells the preference framework not to store the new value
					// itself; it is kept only through the explicit putBoolean above.
					return false;
				}
			});

			// This preference may be absent from the XML, so its listener is attached only when
			// found.
			if (refresh != null) {
				refresh.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						App.getSipMgr(getActivity()).reload();
						Toast.makeText(getActivity(), "Refresh registers", Toast.LENGTH_SHORT).show();
						return false;
					}
				});
			}

			findPreference("send_log").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					DialogBuilder.openSupportEmailDialog(getActivity());
					return false;
				}
			});

			findPreference("clear_log").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					LinphoneLogger.clearLog(getActivity());
					Toast.makeText(getActivity(), "Cleared", Toast.LENGTH_SHORT).show();
					return false;
				}
			});

			// Example: a registered client shows "Registered (proxy: <proxy> / <address>)" using
			// the stored SIP values.
			if (Settings.getInstance().getSIP() != null) {
				findPreference("status")
						.setSummary((App.getSipMgr(getActivity()).isRegistered() ? "Registered" : "Not registered") +
							" (proxy: " + Settings.getInstance().getSIP().getProxy() +
							" / " + Settings.getInstance().getSIP().getAddress() + ")");
			}

			findPreference("rates_update").setSummary(Settings.getInstance().getString("rates.UPDATE_INFO"));

			// codecs
            MultiSelectListPreference codecPref = (MultiSelectListPreference) findPreference("com.soldetix.sip.ENABLED_CODECS");
			initCodecPreference(codecPref);
		}

		/**
		 * The codec list is built at runtime: every available codec becomes both an entry label
		 * and a value, and the enabled set is checked.
		 */
		private void initCodecPreference(MultiSelectListPreference pref) {
		    Set<String> codecs = Settings.getInstance().getSet("sip.ENABLED_CODECS");
            Set<String> all = Settings.getInstance().getSet("sip.AVAILABLE_CODECS");

            pref.setEntries(all.toArray(new String[all.size()]));
            pref.setEntryValues(all.toArray(new String[all.size()]));
            // Hands the preference its own copy, so its edits do not go into the set returned by
            // Settings.
            pref.setValues(new HashSet<>(codecs));
            // Example: enabled codecs "a" and "b" give the summary "a, b", in the set's iteration
            // order.
            pref.setSummary(TextUtils.join(", ", codecs));
            pref.setDefaultValue(codecs);

            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    preference.setSummary(TextUtils.join(", ", ((Set<String>)newValue)));
                    // Returning true lets the framework store the new selection; the summary is
                    // refreshed first.
                    return true;
                }
            });
        }
	}
}
