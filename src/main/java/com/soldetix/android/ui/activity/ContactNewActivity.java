/*
 * Shows a contact card for one phone number passed in the launch intent. It has a collapsing
 * header with the name, photo, country flag, local time and a night indicator, plus an options
 * menu of actions on that contact. onCreate resolves the contact through ContactsMgr and hands off
 * to the dialpad when none matches. It then wires a broadcast receiver, a SIP registration
 * listener and EventBus, so contact changes, connection state and finished calls all update the
 * screen. updateAppBarLayout is the shared refresh path and also drives a delayed "connecting"
 * snackbar, while menu visibility is recomputed through invalidateOptionsMenu after actions that
 * change favorites or history.
 */
package com.soldetix.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.event.CallCompleteEvent;
import com.soldetix.android.modules.payment.PaymentActivity;
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view.ForwardActivity;
import com.soldetix.android.mvvm.utils.contactpicker.ContactData;
import com.soldetix.android.ui.adapter.ViewHelper;
import com.soldetix.android.ui.dialog.DialogBuilder;
import com.soldetix.android.ui.dialog.RateCallDialog;
import com.soldetix.android.ui.fragment.ContactContentFragment;
import com.soldetix.android.ui.helpers.IntentHelper;
import com.soldetix.android.utils.Analytics;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ContactNewActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener{
    /**
     * Intent extra holding the number used to look up the contact; it is also forwarded to
     * DialpadActivity when no contact matches.
     */
    public static final String CONTACT_MSISDN_EXTRA = "contact_phone";
    public static final String SHOW_SEND_SMS_DIALOG = "SHOW_SEND_SMS_DIALOG";
    public static final String SOURCE = "SOURCE";
    public static final String SOURCE_CONTACTS = "contacts";
    public static final String SOURCE_MENU_SMS_BUTTON = "menu";

    /**
     * Set only after the null-contact check in onCreate passes, so onDestroy treats a non-null
     * value as proof that the receiver and SIP listener were installed.
     */
    BroadcastReceiver contactsChangeReceiver;
    Contact contact;
    ContactsMgr contactsMgr;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    View head;
    /**
     * Written by updateAppBarLayout only when the contact has a region code, and read by
     * startCallActivity to decide on the night warning.
     */
    boolean tonight;
    /**
     * Holds the pending delayed snackbar check; every show or hide clears all its callbacks first,
     * so at most one check is queued.
     */
    Handler snackBarHandler;
    Snackbar noConnectionSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snackBarHandler = new Handler();
        final String msisdn = getIntent().getStringExtra(CONTACT_MSISDN_EXTRA);
        contactsMgr = App.getContactsMgr(this);
        // A null result means no stored contact matches this number, whether or not the number is
        // valid.
        contact = contactsMgr.getContact(msisdn);

        // The activity finishes before any layout or listener is set up, so every later field
        // stays null and only the dialpad opens, carrying the same number.
        if (contact == null) {
            finish();
            Intent intent = new Intent(this, DialpadActivity.class);
            intent.putExtra(CONTACT_MSISDN_EXTRA, msisdn);
            startActivity(intent);
            return;
        }
        setContentView(R.layout.contact_new_activity);

        // Start time for the onCreate duration logged at the end.
        long ts = System.currentTimeMillis();
        Analytics.sendView("ContactCard_View_Scr");

        initToolbar();

        // Reload the contact whenever the contact list changes; close the card if it is gone
        contactsChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("ContactsChangeReceiver.onReceive");
                contact = contactsMgr.getContact(msisdn);
                if (contact == null)
                    finish();
                updateAppBarLayout();
            }
        };
        // Only broadcasts with this exact action string trigger the reload above.
        registerReceiver(contactsChangeReceiver, new IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED"));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing);
        head = findViewById(R.id.head);

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        // Registers onOffsetChanged so the header view hides once the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(this);

        String countryName = contact.getPhone().getRegionCode();
        // URL is the prefix, the upper-cased region code or "default", then ".jpg?v=" and the app
        // version code, so region "de" gives prefix + "DE.jpg?v=" + code and each app version
        // requests a different URL.
        String bgUrl = getString(R.string.contact_bg_url_prefix) + (countryName != null ? countryName.toUpperCase(Locale.ROOT) : "default") + ".jpg" + "?v=" + AndroidUtils.getAppVersionCode(this);
        ImageView background = (ImageView) findViewById(R.id.backdrop);
        ImageLoader.getInstance().displayImage(bgUrl, background, ImageUtils.createDefImageOptions(R.drawable.transparent_bg));

        // The callback ignores the passed flag and re-reads the registration state through
        // updateRegistrationState.
        App.getSipMgr(this).setRegChangeListener(registered -> {
            updateRegistrationState();
        });

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.d("onCreate " + (System.currentTimeMillis() - ts));
    }

    private ContactContentFragment getFragment() {
        // Uses the platform fragment manager and casts whatever fragment sits in the
        // content_fragment slot.
        return (ContactContentFragment) getFragmentManager().findFragmentById(R.id.content_fragment);
    }

    private void updateRegistrationState() {
        // A registered SIP account removes any snackbar; otherwise the delayed "connecting" check
        // is scheduled.
        if (App.getSipMgr(this).isRegistered()) {
            Log.d("is registered");
            hideSnackbar();
        } else
            showNoConnectionSnackbar();

    }

    @Override
    public void onResume() {
        super.onResume();
        ((App)getApplicationContext()).getContactsSynchronizer().check();
        long ts = System.currentTimeMillis();
        updateAppBarLayout();
        Log.d("onResume " + (System.currentTimeMillis() - ts));
    }

    public Contact getContact() {
        return contact;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        if (contactsChangeReceiver != null) {
            // The listener set in onCreate holds this activity; a no-op listener replaces it.
            App.getSipMgr(this).setRegChangeListener(registered -> {
            });
            // Any exception while unregistering is only logged, so teardown of the activity still
            // completes.
            try {
                unregisterReceiver(contactsChangeReceiver);
            } catch (Exception e) {
                Log.e(e);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Test contacts get no action menu at all; onPrepareOptionsMenu likewise skips its
        // visibility rules for them.
        if (! contact.isTest()) {
            getMenuInflater().inflate(R.menu.contact_actionbar_menu, menu);
        }
        return true;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.edit:
                Analytics.sendView("ContactCard_Change_Scr");
                // The editor URI is Contacts.CONTENT_URI with the contact's raw id appended as the
                // last path segment.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getRawId()));
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(uri);
                startActivity(intent);
                return true;

            case R.id.clear_history:
                // After confirmation the history is cleared, the fragment list reloads, and the
                // menu is rebuilt so the clear item hides once no history remains.
                DialogBuilder.showConfirm(
                        this, getString(R.string.clear_history_title),
                        getString(R.string.clear_contact_history_message),
                        new Runnable() {
                            @Override
                            public void run() {
                                contactsMgr.clearContactHistory(contact);
                                getFragment().update();
                                invalidateOptionsMenu();
                            }
                        }
                );
                return true;

            case R.id.invite:
                inviteContact();
                return true;

            case R.id.call_forwarding:
                // Forwarding receives the contact's MSISDN and formatted number; the third
                // ContactData argument is left null.
                ContactData contactData = new ContactData(this.contact.getPhone().getMsisdn(), this.contact.getPhone().getFormatted(), null);
                Intent forwardingIntent = new Intent(this, ForwardActivity.class);
                forwardingIntent.putExtra("CONTACT", contactData);
                startActivity(forwardingIntent);
                return true;

            case R.id.favorite:
                // An existing favorite makes the star a no-op, but the click still counts as
                // handled.
                if (isFavorite())
                    return true;
                // A contact with one number goes straight to confirmation; extra numbers first
                // need a choice among them.
                if (contact.getMorePhones().isEmpty())
                    showSetFavoriteDialog(contact.getPhone().getE164());
                else
                    showChooseFavoriteNumberDialog();
                return true;
            case R.id.topup_for_friend:
                // Opens payment with a source tag and the friend's MSISDN so the top-up targets
                // this contact.
                startActivity(new Intent(this, PaymentActivity.class)
                        .putExtra("source", "contact_topup_friend")
                        .putExtra("friend_phone_number",contact.getPhone().getMsisdn()));
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void showChooseFavoriteNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.favorite_choose);
        // The list holds the main number first, then the extra numbers in order, so the dialog
        // index maps straight back to it; with one extra number, index 1 picks that extra.
        final List<String> phones = new ArrayList<>();
        phones.add(contact.getPhone().getE164());
        for(Phone p : contact.getMorePhones())
            phones.add(p.getE164());
        builder.setItems(phones.toArray(new String[] {}), (dialog, which) -> {
            dialog.dismiss();
            showSetFavoriteDialog(phones.get(which));
        });
        Dialog d = builder.create();
        d.show();
    }

    /**
     * After confirmation, the Interactor sends the number to the server in onTask. Only on success
     * is it saved under "favorite" and the menu rebuilt so the star icon switches. On failure an
     * alert shows the exception message and the local setting stays unchanged.
     */
    private void showSetFavoriteDialog(String num) {
        DialogBuilder.showConfirm(this,
                getString(R.string.favorite_confirm_title),
                new SpannableString(getString(R.string.favorite_confirm_message)),
                new Runnable() {
                    @Override
                    public void run() {
                        new Interactor<Void>() {

                            @Override
                            public Void onTask() throws Exception {
                                App.getApi(ContactNewActivity.this).setFavoriteNumber(num);
                                return null;
                            }

                            @Override
                            public void onSuccess(Void result) {
                                Settings.getInstance().putString("favorite", num);
                                invalidateOptionsMenu();
                            }

                            @Override
                            public void onFailure(Exception e) {
                                DialogBuilder.showAlert(ContactNewActivity.this, null, e.getMessage());
                            }
                        }.execute();
                    }
                },
                getString(R.string.yes));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A null or test contact leaves the menu as the framework prepared it.
        if (contact == null || contact.isTest())
            return super.onPrepareOptionsMenu(menu);

        MenuItem invite = menu.findItem(R.id.invite);
        // Invite shows only for non-SIP contacts, while top-up shows only for SIP contacts and
        // only when the config flag is on.
        invite.setVisible(!contact.isSip());

        MenuItem topup = menu.findItem(R.id.topup_for_friend);
        topup.setVisible(contact.isSip() && Config.getInstance().getBoolean("bool_topup_for_friend_enabled"));

        MenuItem clearHistory = menu.findItem(R.id.clear_history);
        // Only whether the history result is empty matters; it decides whether clearing is
        // offered.
        clearHistory.setVisible(!contactsMgr.getContactHistory(contact.getPhone().getMsisdn(), 1).isEmpty());

        MenuItem favorite = menu.findItem(R.id.favorite);
        // Reflects the stored favorite number, so after invalidateOptionsMenu the icon follows a
        // newly saved favorite.
        favorite.setIcon(isFavorite() ? R.drawable.ic_fav_active : R.drawable.ic_fav);

        // The feature setting hides the favorite item whatever its icon state.
        if (!Settings.getInstance().getBoolean("feature_favorite"))
            menu.findItem(R.id.favorite).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    private boolean isFavorite() {
        // The favorite is stored as one number string; the contact counts as favorite when any of
        // its numbers matches it.
        return contact.containsNumber(Settings.getInstance().getString("favorite"));
    }

    public void updateAppBarLayout() {
        // Connection state is refreshed even when the contact has just been removed, before the
        // null check returns.
        updateRegistrationState();
        if (contact == null)
            return;

        TextView name = (TextView) findViewById(R.id.name);
        name.setText(contact.getDisplayName());

        setPhoto((ImageView) findViewById(R.id.photo));

        String regionCode = contact.getPhone().getRegionCode();
        // Without a region code the flag, details text and night views keep their previous state,
        // and tonight keeps its last value.
        if (regionCode != null) {
            setFlagIcon(regionCode);
            TimeZone tz = TimeUtils.getDefaultTimezoneForCountry(this, regionCode);
            ((TextView) findViewById(R.id.details)).setText(contact.getPhone().getCountryDisplayName() + getLocalTime(tz));
            tonight = TimeUtils.isTonight(tz);
            findViewById(R.id.nightMask).setVisibility(tonight ? View.VISIBLE : View.GONE);
            findViewById(R.id.moon).setVisibility(tonight ? View.VISIBLE : View.GONE);
        }
    }

    private String getLocalTime(TimeZone tz) {
        // An unknown time zone yields an empty suffix, so the details show only the country.
        String localTime = "";
        if (tz != null) {
            Log.d("timeZone " + tz.getID());
            localTime = " | " + TimeUtils.formatCurrentTime(tz);
        }
        return localTime;
    }

    private void setFlagIcon(String countryName) {
        ImageView icon = (ImageView)findViewById(R.id.countryIcon);
        // Hidden first so a missing drawable leaves no stale flag; region "DE" looks up drawable
        // f_de, and getIdentifier returns 0 when none exists.
        icon.setVisibility(View.GONE);
        if (countryName != null) {
            int resId = getResources().getIdentifier("f_" + countryName.toLowerCase(Locale.ROOT), "drawable", getPackageName());
            if (resId > 0) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(resId);
            }
        }
    }

    private void setPhoto(ImageView photo) {
        Log.d("photo " + contact.getPhotoBigUrl());
        ViewHelper.setContactPhoto(contact, photo, getResources().getDimensionPixelSize(R.dimen.contact_photo_letter_width), false);
        // Tapping opens the viewer only when a photo URL exists; the big URL is passed as a
        // one-element array starting at index 0.
        if (contact.getPhotoUrl() != null) {
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ContactNewActivity.this, ImageViewerActivity.class);
                    i.putExtra("images", new String[]{contact.getPhotoBigUrl()});
                    Log.d("photo view " + contact.getPhotoBigUrl());
                    i.putExtra("image_index", 0);
                    startActivity(i);
                }
            });
        }
    }

    private void inviteContact() {
        startActivity(IntentHelper.createSmsInviteIntent(contact.getPhone().getE164()));
    }



    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Offset runs from 0 down to minus the scroll range, so with a range of 300, an offset of
        // -300 gives 1.0 and hides the header, while -150 gives 0.5 and keeps it.
        float percentage = (float) Math.abs(offset) / (float) maxScroll;
        if (percentage == 1f) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
        }

    }

    public void startCallActivity(boolean viaSip, String atNumber, String toNumber) {
        // When the contact's local time counts as night and the night dialog reports true, no call
        // starts here. toNumber is used only for that dialog, and atNumber is sent as the number
        // to call.
        if (tonight && DialogBuilder.showNightDialog(this, toNumber)) return;

        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("contact_phone", atNumber);
        intent.putExtra("source", "contact");
        intent.putExtra("contact_name", contact.getDisplayName());
        intent.putExtra("sip", viaSip);
        startActivity(intent);
    }

    private void hideSnackbar() {
        // Drops any queued delayed check so a late callback cannot reopen the snackbar after
        // registration succeeds.
        snackBarHandler.removeCallbacksAndMessages(null);
        if (noConnectionSnackbar != null) {
            noConnectionSnackbar.dismiss();
            noConnectionSnackbar = null;
        }
    }
    private void showNoConnectionSnackbar() {
        snackBarHandler.removeCallbacksAndMessages(null);
        // Registration is checked again after 500 ms, so short outages show nothing, and a new
        // snackbar is made only when none is visible. Retry refreshes registration and re-runs the
        // state check 3000 ms later.
        snackBarHandler.postDelayed(() -> {
            if (!App.getSipMgr(this).isRegistered()) {
                if (noConnectionSnackbar == null || !noConnectionSnackbar.isShown()) {
                    noConnectionSnackbar = Snackbar.make(findViewById(R.id.contact_scrollview), getString(R.string.connecting), Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.retry, v -> {
                                App.getSipMgr(getApplicationContext()).refreshRegistraion();
                                new Handler().postDelayed(() -> updateRegistrationState(), 3000);
                            });
                    noConnectionSnackbar.show();
                }
            }
        }, 500);
    }


    /**
     * Delivered on the main thread because it shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCompleted(CallCompleteEvent event) {
        Log.d("onCallCompleted");
        new RateCallDialog(this).show(event.getCallParams());
    }

}
