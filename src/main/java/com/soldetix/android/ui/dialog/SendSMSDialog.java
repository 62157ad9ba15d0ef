/*
 * Composes and sends one SMS to a phone of a contact. The message box restores a per-number draft
 * kept in a static map, and a text watcher both saves the draft and updates a character/part
 * counter. The Send button's real handler is attached in onShow, so the dialog stays open on empty
 * text or failure. It sends through an Interactor, shows a progress dialog meanwhile, and on
 * success refreshes the balance, clears the draft, closes everything and records the message with
 * the contacts manager and analytics.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.asynctask.UpdateBalanceTask;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiIOException;
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.SmsMessage;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class SendSMSDialog {

    /**
     * Characters per SMS part for plain text and for text StringUtils.isUnicode flags; both are
     * used only by the counter.
     */
    public static final int MAX_LEN = 160;
    public static final int MAX_LEN_UNICODE = 70;

    private Activity context;
    private AlertDialog dialog;
    private ImageButton sendBtn;
    private Contact contact;
    private ProgressDialog progressDialog;
    /**
     * Drafts keyed by MSISDN. Being static, a draft outlives the dialog and is restored by any
     * later instance until a send to that number succeeds.
     */
    private static Map<String, String> texts = new HashMap<>();

    public SendSMSDialog(Activity context, Contact contact){
        this.context=context;
        this.contact = contact;
    }

    /**
     * onSent is handed to UpdateBalanceTask after a successful send and is not run directly here.
     */
    public void showBottomSheet(Phone phone, final Runnable onSent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.send_sms_sheet_dialog, null);
        EditText messageBox = (EditText)view.findViewById(R.id.sms_send_message);
        // Restores the draft for this number; with none stored, the box stays empty.
        messageBox.setText(texts.get(phone.getMsisdn()));

        AnalyticsFeatureServices mgr = KoinJavaComponent.get(AnalyticsFeatureServices.class);
        // Reports the user's region, the destination region and the intent's SOURCE extra.
        mgr.smsDialogVisited(Settings.getInstance().getUser().getPhone().getRegionCode(),
                phone.getRegionCode(),
                context.getIntent().getStringExtra("SOURCE"));

        final TextView counterText = (TextView)view.findViewById(R.id.sms_characters);
        // Starts at 0 characters and 1 message; the watcher recomputes it on the first edit.
        counterText.setText(messageBox.getResources().getString(R.string.sms_characters, 0, 1));

        // The positive button gets a null listener here only so it exists; onShow swaps in the
        // real one.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.sms_title)
                .setView(view)
                .setCancelable(true)
                .setView(view)
                .setPositiveButton(R.string.send, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // This listener replaces the default, so the dialog does not close on its own; it
                // closes only in onSuccess.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (messageBox.getText().toString().length() == 0){
                            return;
                        }

                        final String text = messageBox.getText().toString();
                        // Shown on the main thread before the task starts; both onSuccess and
                        // onFailure dismiss it.
                        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.progress));

                        new Interactor<SmsMessage>() {

                            @Override
                            public SmsMessage onTask() throws Exception {
                                // Uses the copy of the text taken at click time.
                                return App.getApi(context).sendSms(phone.getMsisdn(), text);
                            }

                            @Override
                            public void onSuccess(SmsMessage smsMessage) {
                                // The balance refresh runs first and carries onSent. The draft is
                                // then dropped, the keyboard hidden and both dialogs closed, and
                                // the message is pushed into this contact's history.
                                new UpdateBalanceTask(context, onSent).execute();
                                Toast.makeText(context, context.getString(R.string.sms_sent), Toast.LENGTH_SHORT).show();
                                texts.remove(phone.getMsisdn());
                                AndroidUtils.hideKeyboard(messageBox);
                                progressDialog.dismiss();
                                dialog.dismiss();
                                Log.d("message sent "+smsMessage);
                                App.getContactsMgr(context).pushSMS(contact, smsMessage);

                                mgr.smsSent(smsMessage.getPrice(),
                                        smsMessage.toCallItem().getPhone().getRegionCode(),
                                        Settings.getInstance().getUser().getPhone().getRegionCode());
                            }

                            @Override
                            public void onFailure(Exception error) {
                                progressDialog.dismiss();
                                // ApiIOException gets a fixed "failed" text; any other error shows
                                // its own message.
                                if (error instanceof ApiIOException) {
                                    Toast.makeText(context, context.getString(R.string.sms_failed), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }.execute();
                    }
                });
            }
        });

        dialog.show();

        // The keyboard is opened 100 ms after show(), and only while the activity is still alive.
        new Handler().postDelayed(() -> {
            if (context != null && !context.isFinishing()) {
                AndroidUtils.showSoftInput(messageBox);
            }
        }, 100);

        // Added after setText, so restoring the draft above neither saves it again nor updates the
        // counter.
        messageBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit overwrites the stored draft for this number.
                texts.put(phone.getMsisdn(), messageBox.getText().toString());
                int limit = (StringUtils.isUnicode(editable.toString()))
                        ? MAX_LEN_UNICODE
                        : MAX_LEN;
                // Parts = ceil(length / limit): 75 Unicode characters with limit 70 gives 2, 160
                // plain gives 1, 161 gives 2, and empty text gives 0.
                int sms = (int)Math.ceil(editable.toString().length() / (double)limit);
                counterText.setText(messageBox.getResources().getString(R.string.sms_characters, editable.toString().length(), sms));
            }
        });

    }
}
