/*
 * Shows the phone-number entry screen and starts phone verification with the number entered.
 * onCreate pre-fills the field with the SIM country's dial code. It then fills in the phone's own
 * number if telephony returns one that parses. Each user edit goes through the text watcher, which
 * reformats the digits with the shared AsYouTypeFormatter and schedules a delayed country lookup
 * on the Handler. Enter, or the get-code button, runs onEnter (consent), then proceedWithEnter
 * (validation, optional confirmation), then startVerification. Failed validation and finished
 * RegisterTask runs both refresh the support button, which RegistrationErrorCounter decides to
 * show.
 */
package com.soldetix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.ipification.mobile.sdk.android.CellularService;
import com.ipification.mobile.sdk.android.callback.CellularCallback;
import com.ipification.mobile.sdk.android.exception.CellularException;
import com.ipification.mobile.sdk.android.response.CoverageResponse;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.asynctask.RegisterTask;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration;
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity;
import com.soldetix.android.feature.intercom.IntercomFeature;
import com.soldetix.android.model.Phone;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.RegistrationErrorCounter;
import com.soldetix.android.utils.StringUtils;

import java.util.Locale;

import org.koin.java.KoinJavaComponent;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Request code for the country picker; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 1;
    ImageView countryFlag;
    EditText phoneEdit;
    Animation shakeAnim;
    TextView countryLabel;
    TextView supportButton;
    AsYouTypeFormatter formatter;
    /**
     * Set to true only by the text watcher, because setPhoneEditText detaches the watcher while
     * filling text in code. A true value makes proceedWithEnter ask the user to confirm the
     * number.
     */
    boolean enteredManually;
    TextWatcher phoneNumberEditListener;
    /**
     * Raw number from telephony; kept only when PhoneUtils could parse it, otherwise reset to
     * null.
     */
    private String autoDetectNumber;
    /**
     * Holds the delayed country lookups; updateCountryView clears it each time so only the newest
     * lookup runs.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before initCurrentCountryCode and onActivityResult call updateCountryView.
        handler = new Handler();

        setContentView(R.layout.reg_enter_phone_activity);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        countryFlag = (ImageView) findViewById(R.id.countryFlag);
        phoneEdit = (EditText) findViewById(R.id.phone);
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        countryLabel = (TextView) findViewById(R.id.countryLabel);

        phoneNumberEditListener = createPhoneNumberEditListener();
        // The watcher is attached before initCurrentCountryCode creates the formatter it uses.
        // That works because the code fills text only through setPhoneEditText, which detaches the
        // watcher.
        phoneEdit.addTextChangedListener(phoneNumberEditListener);


        findViewById(R.id.countrySelect).setOnClickListener(v -> showCountryPicker());

        phoneEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Shift+Enter is left unconsumed, so it gets default key handling instead of
                    // submitting.
                    if (event.isShiftPressed()) {
                        return false;
                    }

                    onEnter();

                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.getCodeButton).setOnClickListener((v) -> onEnter());

        supportButton = findViewById(R.id.support);
        initSupportButton();

        // Order matters: this writes "+<dial code> " first, and initCurrentPhoneNumber then
        // replaces it with a full detected number if there is one.
        initCurrentCountryCode();

        initCurrentPhoneNumber();

        Settings.getInstance().loadAdvertisingId();

        // init device id
        Settings.getInstance().getDeviceUID();
        // Debug logging follows the developer-mode setting.
        Log.DEBUG_ENABLED = Settings.getInstance().isDeveloperMode();


        // init Contacts
        ((App) getApplicationContext()).getContactsSynchronizer().startAsync(1000L, false);


        ((App) getApplicationContext()).initializeMonitorApiClient();

        Config.getInstance().fetchUpdates(this);

        testIPFICATIN();
    }

    /**
     * Called from onCreate, onResume, after a rejected number and after RegisterTask completes.
     * The fade-in plays only when the button goes from hidden to visible, so repeated calls do not
     * replay it.
     */
    private void initSupportButton() {
        if (RegistrationErrorCounter.getInstance().shouldShowSupportButton()) {
            supportButton.setOnClickListener((v) -> {
                ((AnalyticsFeatureRegistration) KoinJavaComponent.get(AnalyticsFeatureRegistration.class)).preloginSupportContact();
                ((IntercomFeature) KoinJavaComponent.get(IntercomFeature.class)).displayMessenger();
            });
            if (supportButton.getVisibility() != View.VISIBLE) {
                supportButton.setVisibility(View.VISIBLE);
                final Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
                supportButton.startAnimation(fadeInAnim);
            }
        } else {
            supportButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is checked first because a cancelled picker may return no data Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            String countryIso = data.getStringExtra("country_code");
            String countryName = data.getStringExtra("country_name");
            // A missing extra gives 0, which fills the field with "+0 ".
            int dialCode = data.getIntExtra("dialing_code", 0);

            // This label is temporary; the lookup that updateCountryView runs right away
            // overwrites it with the locale's name for countryIso.
            countryLabel.setText(countryName);
            updateCountryView(countryIso);

            Log.d("selected: " + countryIso);
            // Replaces everything typed so far with the new dial code. Because the watcher is
            // detached, enteredManually is left as it was.
            setPhoneEditText("+" + dialCode + " ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        initSupportButton();
    }

    private void initCurrentPhoneNumber() {
        autoDetectNumber = AndroidUtils.getCurrentPhoneNumberFromTelephony(this);
        // Parsed against the SIM country. A null result means the number is discarded and the
        // field keeps the dial-code prefix.
        Phone detectedNumber = PhoneUtils.getPhone(autoDetectNumber, AndroidUtils.getCountryIsoBySim(this), false);
        if (detectedNumber != null) {
            setPhoneEditText(detectedNumber.getFormatted());
            Settings.getInstance().putString("reg.REGISTER_DETECTED_NUMBER", autoDetectNumber);
        } else {
            autoDetectNumber = null;
        }
    }

    private void onEnter() {
        // The GDPR branch is chosen by a remote config flag, not by the device locale.
        boolean gdprUser = Config.getInstance().getBoolean("bool_att_consent_android");
        boolean dialogShown = Settings.getInstance().isConsentDialogShown();

        if (gdprUser) {
            if (!dialogShown) {
                // The dialog appears once per install. The first callback records consent as false
                // and the second as true, and each then continues the submission.
                DialogBuilder.showATTConsentDialog(this,
                        () -> {
                            setAppsFlyerConsent(true, false);
                            proceedWithEnter();
                        },
                        () -> {
                            setAppsFlyerConsent(true, true);
                            proceedWithEnter();
                        });
                // Recorded as shown as soon as the dialog is displayed, before the user picks an
                // option.
                Settings.getInstance().setConsentDialogShown();
            } else {
                proceedWithEnter();
            }
        } else {
            // Non-GDPR users get non-GDPR consent on every submit, with a stored consent value of
            // false.
            setAppsFlyerConsent(false, false);
            proceedWithEnter();
        }
    }

    private void proceedWithEnter() {
        Phone phone = getValidPhone();

        // An invalid number shakes the field and increments the error counter. It then rechecks
        // the support button, which may now appear after enough failures.
        if (phone == null) {
            Toast.makeText(this, R.string.register_wrong_number, Toast.LENGTH_LONG).show();
            phoneEdit.startAnimation(shakeAnim);
            RegistrationErrorCounter.getInstance().incrementErrorCount();

            initSupportButton();
            return;
        }

        // Numbers filled in automatically skip the confirmation dialog and go straight to
        // verification.
        if (enteredManually) {
            DialogBuilder.showConfirm(this,
                    getString(R.string.register_confirm_title),
                    Html.fromHtml(getString(R.string.register_confirm_message, phone.getFormatted())),
                    () -> startVerification(phone));
        } else {
            startVerification(phone);
        }
    }

    private void startVerification(Phone phone) {
        // Sends the MSISDN and the callback verification method; the completion callback refreshes
        // the support button.
        new RegisterTask(this, (done) -> initSupportButton()).execute(
                phone.getMsisdn(),
                YollaAPi.Verification.callback.toString());
    }

    private Phone getValidPhone() {
        String input = phoneEdit.getText().toString();
        // Keeps only digits and adds a leading plus, so "(44) 20-1" becomes "+44201", and the
        // number is parsed as international.
        input = "+" + StringUtils.removeNonDigits(input);

        Log.d("entered: " + input);

        return PhoneUtils.getPhone(input, AndroidUtils.getCountryIsoBySim(this), true);
    }

    private TextWatcher createPhoneNumberEditListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Rebuilds the formatting from scratch on every edit. The formatter keeps state, so it
            // is cleared and then fed "+" plus every digit; for example, typing "4420" formats the
            // input "+4420".
            @Override
            public void afterTextChanged(Editable s) {
                String src = phoneEdit.getText().toString();
                String number = StringUtils.removeNonDigits(src);

                String formatted = null;

                // A null ISO makes updateCountryView derive the country from the digits after its
                // 200 ms delay.
                updateCountryView(null);

                formatter.clear();
                String msisdn = "+" + number;
                for (int i = 0; i < msisdn.length(); i++) {
                    formatted = formatter.inputDigit(msisdn.charAt(i));
                }


                // msisdn always holds at least "+", so the loop runs at least once and the
                // formatter's result is written back with the cursor at the end.
                if (formatted != null) {
                    setPhoneEditText(formatted.trim());
                }

                enteredManually = true;
            }
        };
    }

    /**
     * Every text change made in code goes through here so that it does not trigger the watcher,
     * which would reformat again and set enteredManually.
     */
    private void setPhoneEditText(String value) {
        // removing listener to avoid recursion

        phoneEdit.removeTextChangedListener(phoneNumberEditListener);
        phoneEdit.setText(value);
        try {
            // Moves the caret to the end; a range error is only logged, so the text stays set.
            phoneEdit.setSelection(value.length());
        } catch (IndexOutOfBoundsException e) {
            Log.e(e);
        }
        phoneEdit.addTextChangedListener(phoneNumberEditListener);
    }

    /**
     * Debounces lookups: pending runs are dropped, a known ISO is applied right away, and a
     * derived lookup waits 200 ms for typing to pause.
     */
    private void updateCountryView(String countryIso) {
        // clean previous callback of delayed call
        handler.removeCallbacksAndMessages(null);

        // wait a bit before find the source of country to avoid unnecessary calls
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String iso = countryIso;

                if (iso == null) {
                    String number = StringUtils.removeNonDigits(phoneEdit.getText().toString());
                    iso = findCountryBySource(number);
                }

                // Resets to a hidden flag and the unknown-region label, so a failed lookup clears
                // the previous country.
                countryFlag.setVisibility(View.GONE);
                countryLabel.setText(R.string.reg_unknown_region);

                if (iso != null) {
                    // Looks up a drawable named from the ISO, for example "US" gives f_us. A
                    // missing drawable gives 0, so the flag stays hidden while the label still
                    // shows the country name.
                    int id = getResources().getIdentifier("f_" + iso.toLowerCase(Locale.ROOT), "drawable", getPackageName());
                    if (id > 0) {
                        countryFlag.setVisibility(View.VISIBLE);
                        countryFlag.setImageResource(id);
                    }
                    countryLabel.setText(new Locale("", iso).getDisplayCountry());
                }
            }
        }, countryIso != null ? 0 : 200);
    }

    /**
     * Tries digit prefixes of length 0 up to min(length, 6) and keeps the longest one that
     * libphonenumber maps to a real region, not "ZZ". For "44207", "44" gives GB while "442" and
     * longer give ZZ, so the result is GB.
     */
    private String findCountryBySource(String number) {
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (StringUtils.isEmpty(number)) {
            return null;
        }

        int maxCountryCodeLen = 6;
        String lastCountry = null;

        for (int i = 0; i < number.length() + 1 && i < 1 + maxCountryCodeLen; i++) {
            String code = number.substring(0, i);
            int countryCode = StringUtils.toInt(code, 0);

            String country = phoneUtil.getRegionCodeForCountryCode(countryCode);
            if (country != null && !("ZZ".equalsIgnoreCase(country))) { // invalid country
                lastCountry = country;
            }
        }
        return lastCountry;
    }

    /**
     * Initialize country flag and other parameters
     * by current phone SIM
     */
    private void initCurrentCountryCode() {
        // Region comes from the SIM; if that is empty, it comes from the device locale's country.
        String country = AndroidUtils.getCountryIsoBySim(this);
        String regionCode;

        if (!StringUtils.isEmpty(country)) {
            regionCode = country.toUpperCase(Locale.ROOT);
        } else {
            regionCode = Locale.getDefault().getCountry().toUpperCase();
        }

        // libphonenumber returns 0 for an unknown region, and in that case no prefix is written.
        // For example, "gb" becomes "GB", then 44, then "+44 ".
        int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);

        // Created here and used only by the text watcher. Input reaching it always starts with
        // "+", so the digits' own country code drives the formatting.
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(country);

        if (countryCode > 0) {
            Log.d("country by sim:  +" + countryCode);
            setPhoneEditText("+" + countryCode + " ");
        }
        updateCountryView(regionCode);
    }

    private void testIPFICATIN() {

        // Runs only when the remote flag is on, and both outcomes are only logged.
        CellularService<CoverageResponse> service = new CellularService<>(this);
        if (!Config.getInstance().getBoolean("bool_ipfication_enabled")) return;


        Log.d("IPfication check coverage");

        service.checkCoverage(new CellularCallback<CoverageResponse>() {
            @Override
            public void onSuccess(CoverageResponse response) {
                Log.d("IPfication.onSuccess coverage " + response.getResponseData());
            }

            @Override
            public void onError(CellularException error) {
                Log.d("IPfication.onError " + error.getException() + " , " + error.getResponseCode());
            }
        });
    }

    private void setAppsFlyerConsent(boolean isGdpr, boolean value) {
        // For GDPR users, the one flag sets both consent values that AppsFlyer takes. The same
        // flag and the GDPR status are also saved to Settings.
        final AppsFlyerConsent consent = isGdpr
                ? AppsFlyerConsent.forGDPRUser(value, value)
                : AppsFlyerConsent.forNonGDPRUser();
        AppsFlyerLib.getInstance().setConsentData(consent);

        Settings.getInstance().putBoolean("user_consent_for_data_usage", value);
        Settings.getInstance().putBoolean("user_subject_to_gdpr", isGdpr);
    }

    private void showCountryPicker() {
        Intent intent = new Intent(this, CountryPickerHostActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
