/*
 * Shows one contact's details: a row per phone with its call rate and the minutes the user's
 * balance buys, a SIP row, SMS rows, top-up buttons and a recent call and SMS history.
 * onCreateView takes the contact from the host ContactNewActivity, picks a layout and gets the
 * managers. It then calls update, which rebuilds the phone list and the history. SMS rows are
 * added only when an asynchronous rate request returns, so they land after the rows added at once.
 * onResume refreshes the history again after a short delay.
 */
package com.soldetix.android.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Config;
import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.RatesProvider;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.model.Call;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.Price;
import com.soldetix.android.modules.payment.PaymentActivity;
import com.soldetix.android.modules.payment.model.PaymentSettings;
import com.soldetix.android.ui.activity.CallActivity;
import com.soldetix.android.ui.activity.ContactNewActivity;
import com.soldetix.android.ui.adapter.HistoryListAdapter;
import com.soldetix.android.ui.dialog.SendSMSDialog;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.TimeUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContactContentFragment extends Fragment {
    /**
     * At or below this many minutes left, a phone row's timer gets the zero icon.
     */
    public static final int SHOW_RED_TIMER_ID_LESS_MINS = 5;
    /**
     * Below this many minutes left, a phone row shows a button to buy more.
     */
    public static final int SHOW_TOPUP_IF_LESS_MINS = 15;
    private static final DateFormat DURATION_FORMAT = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
    /**
     * Used for calls older than yesterday, giving day and short month such as "05 Mar".
     */
    private static final DateFormat HISTORY_DATE_FORMAT = new SimpleDateFormat("dd MMM", Locale.getDefault());
    /**
     * Stays null when the host had no contact; onCreateView then returns null.
     */
    View rootView;
    Contact contact;
    ContactsMgr contactsMgr;
    RatesProvider ratesProvider;
    /**
     * Used only for its setItemInfo and setIco helpers on history rows, not as a list adapter.
     */
    HistoryListAdapter historyListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contact = getParentActivity().getContact();
        if (contact != null) {
            // Test contacts get their own layout; update skips the phone list and history for them
            // and only wires callBtn.
            rootView = inflater.inflate(contact.isTest() ? R.layout.contact_test_fragment : R.layout.contact_content_fragment, container, false);
            contactsMgr = App.getContactsMgr(getActivity());
            ratesProvider = App.getRates(getActivity());
            historyListAdapter = new HistoryListAdapter(getActivity(), null);
            update();
            // The API's contact check for the primary number is saved through setIsSipContact.
            // onSuccess does nothing, so the screen is not refreshed by this result.
            if (Settings.getInstance().isAllowedContactsSync()) {
                new Interactor<Object>() {
                    @Override
                    public Object onTask() throws ApiException {
                        contactsMgr.setIsSipContact(contact.getPhone().getMsisdn(), App.getApi(getActivity()).checkYollaContact(contact.getPhone().getMsisdn()));
                        return null;
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }
                }.execute();
            }
        }
        return rootView;
    }

    public void update() {
        // Returns when the fragment has no host, for example when an SMS dialog callback arrives
        // after the screen was left.
        if (getParentActivity() == null) {
            return;
        }
        // Re-reads the contact from the host on each call, so changes made there show on rebuild.
        contact = getParentActivity().getContact();
        if (contact != null && !contact.isTest()) {
            ViewGroup phoneList = (ViewGroup) rootView.findViewById(R.id.phoneList);
            // Clearing first lets update run again, for example from the SMS dialog callback,
            // without duplicating rows.
            phoneList.removeAllViews();
            // Shown only for SIP contacts when the remote config flag is on; the payment screen
            // gets the primary number as the friend to top up.
            if (contact.isSip() && Config.getInstance().getBoolean("bool_topup_for_friend_enabled")) {
                rootView.findViewById(R.id.topup_for_friend).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.topup_for_friend).setOnClickListener(v -> startActivity(new Intent(getActivity(), PaymentActivity.class)
                        .putExtra("source", "contact_topup_friend").putExtra("friend_phone_number", contact.getPhone().getMsisdn())));
            }
            // Order: primary phone row, then SIP row, then each extra phone. SMS rows are
            // requested here but appended later, when their rates arrive.
            addPhoneItem(phoneList, contact.getPhone());
            addSipPhoneItem(phoneList);
            checkSmsRate(phoneList, contact.getPhone());
            for (Phone phone : contact.getMorePhones()) {
                addPhoneItem(phoneList, phone);
                checkSmsRate(phoneList, phone);
            }
            updateHistory();
        }
        // callBtn is looked up by id; when the inflated layout contains it, a click starts a test
        // call.
        if (rootView.findViewById(R.id.callBtn) != null) {
            rootView.findViewById(R.id.callBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallActivity.startTestCall(getActivity());
                }
            });
        }
    }

    /**
     * Needs both the SMS feature flag and contact sync permission, and sends one rate request per
     * phone.
     */
    private void checkSmsRate(ViewGroup phoneList, Phone phone) {
        if (Settings.getInstance().getBoolean("feature_sms")) {
            if (Settings.getInstance().isAllowedContactsSync()) {
                new Interactor<Double>() {
                    @Override
                    public Double onTask() throws Exception {
                        return App.getApi(getActivity()).getSmsRate(phone.getE164());
                    }

                    @Override
                    public void onSuccess(Double rate) {
                        // A rate of zero or below means SMS is not supported for that number. The
                        // toast appears only when the screen was opened to send an SMS and its send
                        // dialog has not opened yet.
                        if (rate > 0.0) {
                            addSmsItem(phoneList, phone, rate);
                        } else {
                            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("SHOW_SEND_SMS_DIALOG", false)) {
                                // Shown one second later, through a Handler on the thread that
                                // received the result, unless the screen was left meanwhile.
                                new Handler().postDelayed(() -> {
                                    if (getActivity() != null) Toast.makeText(getActivity(), getString(R.string.sms_country_not_support), Toast.LENGTH_LONG).show();
                                }, 1000);
                            }
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * The SIP row repeats the primary number. A click passes true as the first argument of
     * startCallActivity, where plain phone rows pass false.
     */
    private void addSipPhoneItem(ViewGroup phoneList) {
        if (contact != null) {
            if (contact.isSip()) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.contact_phone_sip_item, null);
                TextView tv = (TextView) view.findViewById(R.id.phone2);
                tv.setText(contact.getPhone().getFormatted());
                phoneList.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time, since the contact can change after the row
                        // was built.
                        if (contact.isSip()) {
                            getParentActivity().startCallActivity(true, contact.getPhone().getMsisdn(), contact.getDisplayName());
                        }
                    }
                });
            }
        }
    }

    private ContactNewActivity getParentActivity() {
        // The host must be a ContactNewActivity or the cast fails; the result is null when the
        // fragment is detached.
        return (ContactNewActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume");
        // The 500 ms delay runs updateHistory later on this thread; updateHistory itself returns
        // if the activity is gone or finishing.
        if (contact != null) {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateHistory();
                }
            }, 500);
        }
    }

    private void addPhoneItem(ViewGroup phoneList, final Phone phone) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.contact_phone_item, null);
        TextView tv = (TextView) view.findViewById(R.id.phone);
        tv.setText(phone.getFormatted());
        Button topupButton = (Button) view.findViewById(R.id.topupButton);
        // Hidden by default; it is shown only when few minutes are left and payment products
        // exist.
        topupButton.setVisibility(View.GONE);
        view.setOnClickListener(v -> getParentActivity().startCallActivity(false, phone.getMsisdn(), contact.getDisplayName()));
        // With no rate for the number, the row shows "rates not found" and hides the time-left
        // views.
        Price price = ratesProvider.findPrice(phone.getMsisdn());
        TextView timeLeftView = (TextView) view.findViewById(R.id.timeLeft);
        if (price != null) {
            Log.d("type " + phone.isMobile());
            String txt = price.getFormattedWithLocal(getResources());
            ((TextView) view.findViewById(R.id.detail)).setText(txt);
            // Minutes are balance divided by rate, rounded: a balance of 1.00 at 0.08 gives 12.5,
            // shown as 13. That is above 5, so no zero icon, but below 15, so the top-up button
            // appears.
            int minutes = (int) Math.round(Settings.getInstance().getUser().getBalance() / price.getUSD());
            timeLeftView.setText("" + minutes);
            if (minutes <= SHOW_RED_TIMER_ID_LESS_MINS) {
                timeLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_timer_zero, 0, 0, 0);
            }
            // Payment settings are read from stored settings. Without them or their products, no
            // button is shown.
            PaymentSettings paymentSettings = (PaymentSettings) Settings.getInstance().getObject(
                    "billing.PAYMENT_SETTINGS", PaymentSettings.class);
            if (minutes < SHOW_TOPUP_IF_LESS_MINS && paymentSettings != null && paymentSettings.getProducts() != null) {
                try {
                    // The product at the resource index sets the amount. If this lookup throws,
                    // the catch logs it and the button stays hidden, because it is made visible
                    // only after the lookup.
                    double amount = paymentSettings.getProducts().get(getResources().getInteger(R.integer.topup_amount_def_index)).getAmount();
                    topupButton.setVisibility(View.VISIBLE);
                    // The label shows the minutes that amount buys at this rate: 10 at 0.08 gives
                    // 125.
                    topupButton.setText(getString(R.string.contact_topup_button, Math.round(amount / price.getUSD())));
                    topupButton.setOnClickListener(v -> {
                        // The purchase source is recorded before the payment screen starts.
                        Settings.getInstance().setPurchaseSource("ContactBuyMinutes");
                        startActivity(new Intent(getActivity(), PaymentActivity.class).putExtra("source", "contact_buy_minutes"));
                    });
                } catch (Exception e) {
                    Log.e(e);
                }
            }
        } else {
            ((TextView) view.findViewById(R.id.detail)).setText(R.string.contact_rates_not_found);
            timeLeftView.setVisibility(View.GONE);
            view.findViewById(R.id.timeLeftLabel).setVisibility(View.GONE);
            view.findViewById(R.id.timeLeftLabel).setVisibility(View.GONE);
        }
        phoneList.addView(view);
    }

    private void addSmsItem(ViewGroup phoneList, final Phone phone, double rate) {
        // Returns without a row when no currency provider is available or the fragment has left
        // its activity.
        if (ratesProvider == null || ratesProvider.getCurrencyProvider() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Opened to send an SMS, the dialog targets the primary number whichever phone's rate
        // arrived. The extra is removed first, so later rates and rebuilds do not open it again.
        if (getActivity().getIntent().getBooleanExtra("SHOW_SEND_SMS_DIALOG", false)) {
            getActivity().getIntent().removeExtra("SHOW_SEND_SMS_DIALOG");
            SendSMSDialog dlg = new SendSMSDialog(getActivity(), contact);
            dlg.showBottomSheet(contact.getPhone(), null);
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.contact_phone_sms_item, null);
        TextView tv = (TextView) view.findViewById(R.id.phone);
        tv.setText(phone.getFormatted());
        TextView smsLeftLabel = (TextView) view.findViewById(R.id.smsLeftLabel);
        // The USD rate is printed as a raw double with the converted local value in brackets, for
        // example "$0.05 (…) / sms".
        String txt = "$" + rate + " (" + ratesProvider.getCurrencyProvider().convertToUserCurrency(rate) + ") / sms";
        ((TextView) view.findViewById(R.id.detail)).setText(txt);
        // SMS left is balance divided by rate, rounded: 1.00 at 0.05 gives 20.
        int smsLeft = (int) Math.round(Settings.getInstance().getUser().getBalance() / rate);
        smsLeftLabel.setText("" + smsLeft);
        // A click opens the send dialog for this phone and passes update as the callback, which
        // rebuilds the whole list.
        view.setOnClickListener(v -> new SendSMSDialog(getActivity(), contact).showBottomSheet(phone, this::update));
        phoneList.addView(view);
    }

    private void updateHistory() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (contact != null && !contact.isTest()) {
            // Reads the history for the primary number only, passing 30 to getContactHistory.
            List<Call> calls = App.getContactsMgr(getActivity()).getContactHistory(contact.getPhone().getMsisdn(), 30);
            // The title is hidden when there are no calls; the divider is made visible only when
            // there are some.
            rootView.findViewById(R.id.recentTitle).setVisibility(calls.isEmpty() ? View.GONE : View.VISIBLE);
            ViewGroup phoneList = (ViewGroup) rootView.findViewById(R.id.historyList);
            phoneList.removeAllViews();
            if (!calls.isEmpty()) {
                rootView.findViewById(R.id.historyDivider).setVisibility(View.VISIBLE);
            }
            for (Call call : calls) {
                addHistoryItem(phoneList, call);
                // Each call is followed by its nearest calls, so related entries appear together
                // in one flat list.
                for (Call nearCall : call.getNearestCalls()) {
                    addHistoryItem(phoneList, nearCall);
                }
            }
        }
    }

    private void addHistoryItem(ViewGroup phoneList, Call call) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.contact_history_item, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView tvName = (TextView) view.findViewById(R.id.detail);
        TextView tvDuration = (TextView) view.findViewById(R.id.duration);
        TextView tvCost = (TextView) view.findViewById(R.id.cost);
        TextView txtSms = (TextView) view.findViewById(R.id.contact_history_sms);
        // Fills the title and detail views first. The title text and detail text are then
        // overwritten below with the formatted number and date.
        historyListAdapter.setItemInfo(call, call.getContact() != null ? call.getContact() : null, tvTitle, tvName);
        tvTitle.setText(call.getPhone().getFormatted());
        // The date shows "today" or "yesterday" strings when they apply, else the dd MMM form,
        // followed by the time in the device's time format.
        String dateString = (TimeUtils.isToday(new Date(call.getTime())) ? getString(R.string.today) : TimeUtils.isYesterday(new Date(call.getTime())) ? getString(R.string.yesterday) : HISTORY_DATE_FORMAT.format(call.getTime())) + " " + DateUtils.formatDateTime(getActivity(), call.getTime(), DateUtils.FORMAT_SHOW_TIME);
        tvName.setText(dateString);
        // Duration in milliseconds is rounded up to whole minutes: 61000 ms gives 1.02, shown as
        // 2; 0 ms shows 0.
        int min = (int) Math.ceil(call.getDuration() / 60000.0);
        tvDuration.setText(min + " " + getString(R.string.min));
        txtSms.setVisibility(call.getMessage() != null ? View.VISIBLE : View.GONE);
        if (call.getMessage() != null) {
            txtSms.setText(call.getMessage());
            // For message entries, getDuration() is shown followed by "sms" instead of minutes.
            tvDuration.setText(call.getDuration() + " sms");
        }
        // The cost is shown with exactly two decimals in the default locale's number format, so
        // 0.5 becomes "0.50"; SIP calls show "Free" instead.
        NumberFormat formater = NumberFormat.getNumberInstance();
        formater.setMinimumFractionDigits(2);
        formater.setMaximumFractionDigits(2);
        String strCost = call.isSip() ? "Free" : "$" + formater.format(call.getCostUSD());
        tvCost.setText(strCost);
        // The icon is set after the date text, on the same detail view.
        historyListAdapter.setIco(call, tvName);
        phoneList.addView(view);
    }
}
