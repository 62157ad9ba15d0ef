/*
 * Edits the signed-in user's first and last name in an alert dialog and saves them through the
 * API. show() builds and shows the dialog, then fills both fields from the user cached in
 * Settings. The OK button passes the two names to SendTask. SendTask shows a progress dialog,
 * calls updateProfile off the main thread and stores the returned user. Back on the main thread it
 * runs the completion callback on success or shows a toast on failure.
 */
package com.soldetix.android.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.User;
import com.soldetix.android.utils.Log;

public class EditNameDialog {

    Activity context;
    AlertDialog popupDialog;
    /**
     * Runs on the main thread, and only after the profile update succeeds.
     */
    Runnable complete;

    public EditNameDialog(Activity context, Runnable complete){
        this.context=context;
        this.complete = complete;
    }

    public void show(){

        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.editname_dialog, null);

        popupDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.account_edit_title)
                .setCancelable(true)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields are read at click time; index 0 is the first name and index
                        // 1 the last name, the order doInBackground relies on.
                        String[] params = {
                                ((TextView)view.findViewById(R.id.first_name)).getText().toString(),
                                ((TextView)view.findViewById(R.id.last_name)).getText().toString(),
                        };
                        new SendTask().execute(params);
                    }

                })
                .create();

        popupDialog.show();

        // The fields are filled after show(); getUser() is dereferenced directly, so a user must
        // already be stored in Settings.
        User user = Settings.getInstance().getUser();
        ((TextView)view.findViewById(R.id.first_name)).setText(user.getFirstName());
        ((TextView)view.findViewById(R.id.last_name)).setText(user.getLastName());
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
                Log.d("update name "+params[0]+" / '"+params[1]+"'");

                // Only the two names are passed; the null arguments stand for the other profile
                // values. The user the API returns replaces the cached one.
                Settings.getInstance().setUser(App.getApi(context).updateProfile(null, params[0], params[1], null));

                return null;
            }
            catch (Exception e) {
                Log.e(e);
                // The exception is returned rather than thrown, so onPostExecute can tell failure
                // (non-null) from success (null).
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {

            // When the activity is closing or the task was cancelled, all UI work is skipped,
            // including dismissing the progress dialog.
            if (context.isFinishing()){
                return;
            }

            if (isCancelled()){
                return;
            }

            dialog.dismiss();

            if (result==null) {
                popupDialog.dismiss();
                complete.run();
            }
            else{
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
