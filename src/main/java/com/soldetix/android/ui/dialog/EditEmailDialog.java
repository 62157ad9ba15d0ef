/*
 * Edits the user's email address and the two mail subscription flags in one dialog, starting from
 * the stored user. Its OK button checks the input and either sends at once or, when account
 * updates are unchecked or the address is empty, first asks for confirmation. SendTask sends all
 * three values to the API, stores the returned user in Settings and then runs the onUpdate
 * callback.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.SpannedString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

public class EditEmailDialog {

    private AlertDialog dialog;
    private Activity context;

    private Runnable onUpdate;

    public EditEmailDialog(Activity context, Runnable onUpdate) {
        this.context = context;
        this.onUpdate = onUpdate;
    }

    public void show() {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_edit_email, null);
        TextView etEmail = (TextView) view.findViewById(R.id.dialog_edit_email_input);
        User user = Settings.getInstance().getUser();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.account_confirm_email_title)
                .setIcon(R.drawable.ic_notify_settings).setCancelable(false).setView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.account_confirm_ok_button, (dialog, which) -> {
                })
                .create();
        dialog.show();

        // Looked up through the dialog after show; both boxes start from the stored user's flags.
        CheckBox cbEmailAccount = (CheckBox) dialog.findViewById(R.id.dialog_edit_email_checkbox1);
        cbEmailAccount.setChecked(Settings.getInstance().getUser().isReceiveAccountUpdates());

        CheckBox cbEmailPromo = (CheckBox) dialog.findViewById(R.id.dialog_edit_email_checkbox2);
        cbEmailPromo.setChecked(Settings.getInstance().getUser().isReceivePromoUpdates());

        // replaces the default handler so the dialog stays open on invalid input
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            // An empty address passes; only a non-empty invalid one is rejected, with a toast, and
            // the dialog stays open.
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email)) {
                Toast.makeText(context, R.string.account_confirm_email_incorrect_message, Toast.LENGTH_LONG).show();
                return;
            }

            // Account updates checked with an address sends at once; unchecking account updates or
            // clearing the address goes through the confirm step, which then sends the same
            // values.
            if (cbEmailAccount.isChecked() && !email.isEmpty()) {
                new SendTask().execute(email, cbEmailAccount.isChecked(), cbEmailPromo.isChecked());
                dialog.dismiss();
            } else {
                DialogBuilder.showConfirm(context, context.getString(R.string.account_confirm_email_attention),
                        new SpannedString(context.getString(R.string.account_confirm_email_delete_message)), () -> {
                            new SendTask().execute(email, cbEmailAccount.isChecked(), cbEmailPromo.isChecked());
                            dialog.dismiss();
                        }, context.getString(R.string.yes));
            }
        });

        // Filled after show with the stored address as the starting value.
        etEmail.setText(user.getEmail());
    }

    class SendTask extends AsyncTask<Object, Void, Object> {

        /**
         * Shadows the outer dialog, which is why onPostExecute reaches the outer one as
         * EditEmailDialog.this.dialog.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "", context.getString(R.string.progress));
        }

        @Override
        protected Object doInBackground(Object... args) {
            // Any exception is caught and returned, so a failed update leaves the stored user
            // unchanged.
            try {
                Settings.getInstance().setUser(App.getApi(context).updateEmail((String) args[0], (Boolean) args[1], (Boolean) args[2]));
                return null;
            } catch (Exception e) {
                Log.e(e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object error) {
            if (context.isFinishing() || isCancelled()) return;
            dialog.dismiss();
            // onUpdate runs on success and on failure, after the progress dialog is dismissed.
            onUpdate.run();

            if (error == null) {
                EditEmailDialog.this.dialog.dismiss();
            } else {
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
