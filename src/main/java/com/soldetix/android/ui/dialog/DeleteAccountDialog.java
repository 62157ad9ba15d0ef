/*
 * Deletes the account in two steps inside one dialog. The typed number must match the stored
 * user's phone before RequestTask asks the API to start deletion, and on success the dialog swaps
 * to a code field whose button sends the number and the code through ConfirmTask. A confirmed
 * deletion logs out, closes the task's activities and opens the welcome screen. Both tasks return
 * an ApiException instead of throwing it, so onPostExecute can show its message.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.exception.ApiException;
import com.soldetix.android.model.Phone;
import com.soldetix.android.ui.helpers.IntentHelper;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;

public class DeleteAccountDialog {

    private Activity context;
    private AlertDialog dialog;
    private View view;

    private Runnable onUpdate;

    public DeleteAccountDialog(Activity context, Runnable onUpdate) {
        this.context = context;
        this.onUpdate = onUpdate;
    }

    public void show() {
        view = context.getLayoutInflater().inflate(R.layout.dialog_delete_account, null);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.delete_account_title)
                .setCancelable(true).setView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
        dialog.show();

        EditText number = (EditText) view.findViewById(R.id.delete_account_number);
        EditText code = (EditText) view.findViewById(R.id.delete_account_code);

        view.findViewById(R.id.delete_account_btn).setOnClickListener(v -> {
            Phone phone = PhoneUtils.getPhone(number.getText().toString());
            // A null result from getPhone, or a number other than the stored user's, gets the
            // wrong-number toast and sends no request.
            if (phone != null && phone.equals(Settings.getInstance().getUser().getPhone())) {
                new RequestTask().execute(phone.getE164());
            } else
                Toast.makeText(context, R.string.delete_account_wrong_number, Toast.LENGTH_LONG).show();
        });

        // The second step parses the number field again rather than keeping the phone from the
        // first step, and sends nothing while the code is empty.
        view.findViewById(R.id.delete_account_btn2).setOnClickListener(v -> {
            Phone phone = PhoneUtils.getPhone(number.getText().toString());
            if (!TextUtils.isEmpty(code.getText()))
                new ConfirmTask().execute(phone.getE164(), code.getText());
        });
    }

    /**
     * Called only after a successful delete request; hides the number entry and shows the code
     * entry.
     */
    private void showCodeView() {
        view.findViewById(R.id.delete_account_phone_view).setVisibility(View.GONE);
        view.findViewById(R.id.delete_account_code_view).setVisibility(View.VISIBLE);
    }

    class RequestTask extends AsyncTask<Object, Void, ApiException> {

        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(context, "", context.getString(R.string.progress));
        }

        @Override
        protected ApiException doInBackground(Object... args) {
            // Only ApiException is caught and returned, so onPostExecute tells success (null) from
            // failure on the UI thread.
            try {
                App.getApi(context).requestDelete((String) args[0]);
                return null;
            } catch (ApiException e) {
                Log.e(e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(ApiException e) {
            // All UI work is skipped if the activity is finishing or the task was cancelled.
            if (context.isFinishing() || isCancelled()) return;

            progress.dismiss();

            if (e == null) {
                showCodeView();
            } else {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ConfirmTask extends AsyncTask<Object, Void, ApiException> {

        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(context, "", context.getString(R.string.progress));
        }

        @Override
        protected ApiException doInBackground(Object... args) {
            try {
                // args[1] is the code field's text, turned into a String here.
                App.getApi(context).confirmDelete((String) args[0], args[1].toString());
                return null;
            } catch (ApiException e) {
                Log.e(e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(ApiException e) {
            if (context.isFinishing() || isCancelled()) return;

            progress.dismiss();

            // Logout comes first, then finishAffinity closes this task's activities before the
            // welcome screen starts.
            if (e == null) {
                ((App) context.getApplicationContext()).logout();
                context.finishAffinity();
                context.startActivity(IntentHelper.createWelcomeActivity(context));
                Toast.makeText(context, R.string.delete_account_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
