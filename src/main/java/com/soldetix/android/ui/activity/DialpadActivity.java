/*
 * Runs a phone dialpad screen where digits typed or pasted into a text field are debounced,
 * formatted as the user types, matched against contacts and a rate table, and then dialled. Each
 * text change restarts a 100 ms timer; when it fires, onInputChanged parses the number, looks up a
 * price and contact, rewrites the field with formatted text, and resizes the font. The field is
 * always rewritten with the text watcher detached, so the rewrite does not schedule another pass.
 * The shared fields foundContact and format carry state between the input pass and the click
 * handlers. A broadcast receiver registered in onCreate and removed in onDestroy re-runs the
 * contact search when contacts are updated.
 */
package com.soldetix.android.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Call;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.Price;
import com.soldetix.android.modules.notification.NotificationMgr;
import com.soldetix.android.ui.adapter.ViewHelper;
import com.soldetix.android.ui.view.DialpadView;
import com.soldetix.android.utils.Analytics;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DialpadActivity extends Activity {

    DialpadView dialpad;
    Handler handler;
    Contact foundContact;
    TextView input;
    TextView priceText;
    ImageView countryFlag;
    TextWatcher textWatcher;
    RatesProvider ratesProvider;
    TextView countryText;
    ImageView photoView;
    BroadcastReceiver contactsChangeReceiver;
    /**
     * Starts from the device locale, but onCreate replaces it with the account's phone country
     * before the formatter and any parsing use it.
     */
    String countryIso = Locale.getDefault().getCountry();
    AsYouTypeFormatter formatter ;
    ContactsMgr contactsMgr;
    ImageView callButton;
    Animation shakeAnim;

    /**
     * Records which way the user first entered the number ("e164", "00", "international"); each
     * writer only sets it while it is still null, so the first match wins, and the call button
     * falls back to "auto_e164".
     */
    private String format = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time = System.currentTimeMillis();
        Log.d("onCreate ");
        setContentView(R.layout.dialpad_activity);
            handler = new Handler();
        Analytics.sendView("Calls_Dialpad_Scr");

        ratesProvider = App.getRates(this);
        contactsMgr = App.getContactsMgr(this);

        callButton = findViewById(R.id.call);
        countryText = findViewById(R.id.country);
        countryFlag = findViewById(R.id.countryFlag);
        priceText = findViewById(R.id.price);
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);

        photoView = findViewById(R.id.photo);

        countryIso = Settings.getInstance().getAccountPhoneCountryISO();
        Log.d("locale country / sim county : " + Locale.getDefault().getCountry() +" / " +countryIso);

        // Built once for the account country and reused; onInputChanged clears it before each
        // pass.
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryIso) ;
        initDialpad();
        initBackspaceListeners();
        initInput();
        initClickListeners();

        // A number passed in by the caller is put in the field, which goes through the normal
        // debounced formatting, and any notification for that number is dismissed.
        String phone = getIntent().getStringExtra("contact_phone");
        if(phone != null) {
            input.setText(phone);
            new NotificationMgr(this).cancelNotification(phone);
        }

        contactsChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("ContactsChangeReceiver.execute");
                searchContact(input.getText().toString());
            }
        };
        registerReceiver(contactsChangeReceiver, new IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED"));

        findViewById(R.id.imageViewBackStack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.d(System.currentTimeMillis()-time + "ms");

    }


    private void initClickListeners() {

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AndroidUtils.vibrateShort(getApplicationContext());
                    String number = input.getText().toString();

                    // An empty field acts as redial: it only fills in the last call's number, and
                    // the user must press again to place the call.
                    if(StringUtils.isEmpty(number)) {
                        Call lastCall = contactsMgr.getLastCall();
                        if(lastCall != null) {
                            input.setText(lastCall.getPhone().getE164());
                        }
                    } else
                    if(number.equals(Settings.getInstance().getTestCallNumber())) {
                        CallActivity.startTestCall(DialpadActivity.this);
                    } else
                    if(number.contains("*")) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
                        startActivity(callIntent);
                    } else {
                        startCallActivity();

                        if(format == null) format = "auto_e164";
                        Analytics.onEvent("dialpad_number_format", Collections.singletonMap("format", format));
                    }
                } catch (Exception e) {
                    Log.e(e.getMessage());
                }
            }
        });

        findViewById(R.id.contactRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a matched contact, the row fills in that contact's number; otherwise it
                // opens the system "add contact" screen, but only when the typed text parses as a
                // valid phone.
                if(foundContact != null) {
                    input.setText(foundContact.getPhone().getFormatted());
                } else {
                    Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                    contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    contactIntent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
                    if(getValidPhone(false) != null) {
                        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, getValidPhone(false).getFormatted());
                        startActivity(contactIntent);
                    }

                }
            }
        });

        input.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String textFromClipboard = AndroidUtils.getTextFromClipboard(getApplicationContext());

                // Pasting only happens while the field holds fewer than 3 characters, so a long
                // press on a longer number does not overwrite it; returning false leaves the event
                // unconsumed.
                if(textFromClipboard != null && input.length() < 3) {

                    AndroidUtils.vibrateShort(getApplicationContext());
                    input.setText(textFromClipboard);
                    findViewById(R.id.fromClipboard).setVisibility(View.VISIBLE);

                }
                return false;

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped so that a failure here is only logged and does not break
        // destruction.
        if(contactsChangeReceiver != null) try{
            unregisterReceiver(contactsChangeReceiver);
        } catch (Exception e) {
            Log.e(e);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((App)getApplicationContext()).getContactsSynchronizer().check();

    }

    /**
     * Uses the parsed phone's msisdn when parsing succeeds; otherwise it builds "+" plus the bare
     * digits, so "44 20 7946" becomes "+44207946". The caller's "source" extra is forwarded,
     * defaulting to "dialpad". This activity finishes itself before starting the call screen.
     */
    private void startCallActivity() {

        Phone phone =  getValidPhone(true);
        String calleeId = phone != null ? phone.getMsisdn() : "+" +
                StringUtils.removeNonDigits(input.getText().toString().trim());

        Intent callActivityIntent = new Intent(this, CallActivity.class);
        callActivityIntent.putExtra("contact_phone", calleeId);
        callActivityIntent.putExtra("source", getIntent().getStringExtra("source") != null ? getIntent().getStringExtra("source") : "dialpad");

        // With no parsed phone, the lookup is made with null, so no contact name is attached.
        Contact contact = contactsMgr.getContact(phone != null ? phone.getMsisdn() : null);
        if(contact != null) callActivityIntent.putExtra("contact_name", contact.getDisplayName());
        finish();
        startActivity(callActivityIntent);

    }

    private void initInput() {
        input = findViewById(R.id.input);

        // Only onTextChanged does work; it restarts the debounce timer on every keystroke.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                timeout();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        input.addTextChangedListener(textWatcher);
    }



    /**
     * Clears every pending message on the shared handler, not just the previous timer, so a burst
     * of keystrokes yields a single onInputChanged 100 ms after the last one.
     */
    private void timeout() {
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onInputChanged();

            }
        }, 100);
    }


    /**
     * Resets country, price and flag first, so a number that stops matching leaves nothing stale
     * on screen.
     */
    private void onInputChanged() {

        Phone phone = getValidPhone(false);

        countryText.setText("");
        priceText.setText("");

        countryFlag.setVisibility(View.GONE);

        searchContact(input.getText().toString());

        // The row is shown when a contact matched or the text parses as a phone; INVISIBLE keeps
        // its space so the layout does not jump.
        findViewById(R.id.contactRow).setVisibility(foundContact != null || phone != null ? View.VISIBLE : View.INVISIBLE);

        // The price lookup uses the raw field text, before any reformatting below.
        Price price = ratesProvider.findPrice(input.getText().toString());
        if(price != null) {
            countryText.setText(price.getDisplayCountry());
            setCountryFlag(price.getCountryCode());
            priceText.setText(price.getFormattedWithLocal(getResources()));
        }

        formatter.clear();

        // A leading '+' typed while the field is still shorter than 3 characters marks the entry
        // style as "e164".
        boolean startWithPlus = input.getText().toString().startsWith("+");
        if(startWithPlus && input.getText().length() < 3 && format == null) format = "e164";

        // Keeps only digits, '*' and '#', plus a leading '+' if the user typed one. If a price
        // matched, a '+' is added so the formatter treats the digits as international.
        String inputPlain = (startWithPlus ? "+" : "") + StringUtils.removeNonDigits(input.getText().toString(), '*', '#');
        if(!inputPlain.startsWith("+") && price != null) inputPlain = "+" + inputPlain;
        if(inputPlain.startsWith("00") && format == null) format = "00";
        // An international "00" prefix is turned into '+', but only past 3 characters. For
        // example, with no price matched, "004420" becomes "+4420", while "004" stays as is.
        if(inputPlain.startsWith("00") && inputPlain.length() > 3) inputPlain = "+" + inputPlain.substring(2);

        // The formatter returns the whole formatted text after each digit, so only the value after
        // the last digit matters. For empty input it stays null and the field is left untouched.
        String result = null;
        for (int i = 0; i < inputPlain.length(); i++) {
            char nextChar = inputPlain.charAt(i);
            result = formatter.inputDigit(nextChar);
        }
        if(result != null) {
            input.removeTextChangedListener(textWatcher);
            input.setText(result);
            input.addTextChangedListener(textWatcher);
        }

        reformatByFullNumber(phone, price);

        changeFontSizeByLength();
    }

    /**
     * When the text parses as a full phone, the field is replaced with its canonical formatting
     * and the contact search is re-run on that text. If only a contact matched, that contact's
     * phone supplies country and flag. The price is looked up by msisdn only when the earlier
     * prefix lookup on the raw text found nothing.
     */
    private void reformatByFullNumber(Phone phone, Price price) {
        if(phone != null || foundContact != null) {

            if(phone != null) {
                input.removeTextChangedListener(textWatcher);
                input.setText(phone.getFormatted());
                input.addTextChangedListener(textWatcher);

                searchContact(input.getText().toString());
            } else {
                phone = foundContact.getPhone();
            }

            if(phone.getCountryDisplayName() != null) {
                countryText.setText(phone.getCountryDisplayName());
            }

            setCountryFlag(phone.getRegionCode());

            if(price == null) { // if price not found already
                price = ratesProvider.findPrice(phone.getMsisdn());
                if(price != null) {
                    priceText.setText(price.getFormattedWithLocal(getResources()));
                }
            }
        }
    }

    /**
     * Maps a region code to a drawable named "f_" plus the lowercase code, so "DE" looks up
     * "f_de". The flag stays hidden when no such drawable exists, and a null code leaves the
     * visibility as the caller set it.
     */
    private void setCountryFlag(String countryCode) {
        if(countryCode != null) {
            countryFlag.setVisibility(View.GONE);
            String flagFileName = "f_" + countryCode.toLowerCase(Locale.ROOT);
            int resId = getResources().getIdentifier(flagFileName, "drawable", getPackageName());
            if(resId > 0) {
                countryFlag.setVisibility(View.VISIBLE);
                countryFlag.setImageResource(resId);
            }
        }
    }

    /**
     * Scales the base text size down in steps as the text grows: more than 17 characters gives
     * 85%, exactly 17 gives 92%, 15 or 16 gives 96%, and 14 or fewer gives full size. For example,
     * "+44 20 7946 0958" is 16 characters and gets 96%.
     */
    private void changeFontSizeByLength() {
        float percent = input.getText().toString().length() > 17 ? 0.85F :
                input.getText().toString().length() > 16 ? 0.92F :
                        input.getText().toString().length() > 14 ? 0.96F : 1;

        input.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (getResources().getDimensionPixelSize(R.dimen.dialpad_input_text) * percent));
    }

    /**
     * Always resets the row to the "add to contacts" state first, so a failed search clears any
     * previous match. It searches only once more than 3 digits remain, and takes the first contact
     * only when there are 1 or 2 results; 3 or more count as ambiguous.
     */
    private void searchContact(String phone) {

        phone = StringUtils.removeNonDigits(phone);

        foundContact = null;

        photoView.setImageResource(R.drawable.add_contact);
        TextView name = findViewById(R.id.name);
        name.setText(getString(R.string.dialpad_add_to_contacts));

        if(phone.length() > 3) {
            List<Contact> contacts = contactsMgr.searchContacts(phone);
            if(contacts.size() > 0 && contacts.size() < 3) {
                foundContact = contacts.get(0);
                name.setText(foundContact.getDisplayName());
                ViewHelper.setContactPhoto(foundContact, photoView);
            }
        }
    }

    /**
     * Parses the current field text with the account country. A successful parse of text without a
     * leading '+' marks the entry style as "international" if none was set yet.
     */
    private Phone getValidPhone(boolean formatAlways) {
        String input = this.input.getText().toString();
        Phone phone = PhoneUtils.getPhone(input, countryIso, formatAlways);

        if(phone != null && format == null && !input.startsWith("+")) format = "international";

         return phone;
    }

    private void initDialpad() {
        dialpad = findViewById(R.id.dialpad);
        dialpad.setOnDialKeyListener(new DialpadView.OnDialKeyListener() {
            @Override
            public void onTrigger(int keyCode, String value) {

                if(value != null) {
                   // Appending through setText fires the text watcher, so each key press goes
                   // through the same debounced formatting as typing.
                   input.setText(input.getText().toString() + value);
                }
            }
        });
    }

    private void initBackspaceListeners() {
        findViewById(R.id.backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also hides the "from clipboard" hint, since the pasted text is no longer intact.
                if(input.getText().length()>0) {
                    String newValue = input.getText().toString();
                    // Skip remove space after it
                    newValue = newValue.substring(0,newValue.length() - (newValue.endsWith(" ") ? 2 : 1));
                    input.setText(newValue);
                    AndroidUtils.vibrateShort(DialpadActivity.this);

                    findViewById(R.id.fromClipboard).setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.backspace).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press clears the whole field at once; returning false leaves the event
                // unconsumed.
                input.setText("");
                AndroidUtils.vibrateShort(DialpadActivity.this);
                findViewById(R.id.fromClipboard).setVisibility(View.GONE);
                return false;
            }
        });
    }
}
