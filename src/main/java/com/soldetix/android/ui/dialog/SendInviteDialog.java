/*
 * Sends an SMS invite to a list of contacts. show() opens a dialog with an editable message,
 * prefilled from Settings and the user's referral link. Send passes the text to SendTask, which
 * calls the invite API off the main thread with the contacts held in the field. On success it
 * shows a toast, closes the dialog and finishes the activity. It then adds every contact's number
 * to the stored set of invited phones; on failure it shows an error toast.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Contact;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SendInviteDialog {

    Activity context;
    AlertDialog popupDialog;
    /**
     * Set by show() and read later by SendTask, both for the API call and for recording invited
     * numbers.
     */
    List<Contact> contacts;

    public SendInviteDialog(Activity context){
        this.context=context;
    }

    /**
     * Null contacts open nothing; an empty list still opens the dialog.
     */
    public void show(List<Contact> contacts){
        this.contacts = contacts;
        if (contacts == null){
            return;
        }
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.send_invite_dialog, null);

        popupDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.invite_sms_dialog_title)
                .setView(view)
                .setCancelable(true)
                .setView(view)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] params = {
                                ((TextView)view.findViewById(R.id.message)).getText().toString(),
                        };
                        // Empty text stops the task from running, but AlertDialog still closes on
                        // this button press.
                        if (StringUtils.isEmpty(params[0])){
                            return;
                        }
                        new SendTask().execute(params);
                    }

                })
                .create();

        popupDialog.show();


        EditText message = (EditText) view.findViewById(R.id.message);
        // Prefilled with the stored invite text, a space, then getRefLink(). With no stored text,
        // the message starts with a space.
        message.setText(Settings.getInstance().getString("invite_message", "") + " " + Settings.getInstance().getUser().getRefLink());
        message.requestFocus();
    }

    class SendTask extends AsyncTask<String, Void, Object> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "", context.getString(R.string.progress));
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                // The edited message and the whole contact list go out in a single call.
                App.getApi(context).invite(params[0], contacts);
                return null;
            }
            catch (Exception e) {
                Log.e(e);
                // The exception is returned so onPostExecute can tell failure (non-null) from
                // success (null).
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {

            if (context.isFinishing()){
                return;
            }

            if (isCancelled()){
                return;
            }

            // Any exception from dismissing the progress dialog is swallowed, so the result
            // handling below still runs.
            try {
                dialog.dismiss();
            }
            catch (Exception e){}

            if (result==null) {
                Toast.makeText(context, context.getString(R.string.get_free_credits_invite_sms_sent), Toast.LENGTH_SHORT).show();
                popupDialog.dismiss();
                context.finish();

                // Each contact's MSISDN is added to the stored set, and a new HashSet copy of it
                // is written back under the same key.
                Set<String> invitedPhones = Settings.getInstance().getSet("invites.INVITED_CONTACTS");
                for (Contact contact : contacts) {
                    invitedPhones.add(contact.getPhone().getMsisdn());
                }
                Settings.getInstance().putSet("invites.INVITED_CONTACTS", new HashSet<>(invitedPhones));
            }
            else{
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
