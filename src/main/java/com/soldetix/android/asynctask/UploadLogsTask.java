/*
 * Sends support logs: it collects the call logs as a zip string, sends them to the feedback API
 * with a subject, the user's comment and network details, and then clears them. When started from
 * an Activity, it shows a progress dialog and a result toast. Errors in doInBackground are
 * returned as the result instead of thrown, so onPostExecute shows the error toast for a non-null
 * result and the success toast for null.
 */
package com.soldetix.android.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.feature.call.manager.linphone.legacy.LegacyLinphoneLogger;
import com.soldetix.android.feature.recents.RecentsFeature;
import com.soldetix.android.feature.recents.domain.entity.RecentsItem;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;

import org.koin.java.KoinJavaComponent;

public class UploadLogsTask extends AsyncTask<String, Void, Object> {
    private Context context;
    /**
     * Only created for an Activity context and null otherwise, which is why each dismiss checks it
     * first.
     */
    private ProgressDialog dialog;

    public UploadLogsTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (context != null && context instanceof Activity) {
                dialog = ProgressDialog.show(context, "", context.getString(R.string.progress));
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        // With no argument, or a null one, the comment is empty.
        String text = params.length > 0 && params[0] != null ? params[0] : "";
        try {
            sendLogsV2(text, context);
            return null;
        } catch (Exception e) {
            Log.e(e);
            // Returned rather than thrown, so onPostExecute can choose the error toast.
            return e;
        }
    }

    @Override
    protected void onCancelled(Object e) {
        if (dialog != null) {
            // Dismiss failures, for example when the window is already gone, are ignored.
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onPostExecute(Object e) {
        // Toasts appear only for an Activity context and only when the task was not cancelled.
        if (context != null && context instanceof Activity && !isCancelled()) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
            // An empty log returns normally inside sendLogsV2 and still produces null here.
            if (e == null) {
                Toast.makeText(context, context.getString(R.string.support_logs_sent), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Collects the LegacyLinphoneLogger logs and sends them as feedback.
     *
     * @param userComment Optional user comment
     * @param context     Context
     */
    private void sendLogsV2(String userComment, Context context) {
        // Ensure logger is initialized
        if (!LegacyLinphoneLogger.isInitialized()) {
            Log.w("LegacyLinphoneLogger is not initialized, trying to initialize");
            LegacyLinphoneLogger.initialize(context);
        }

        // Build email subject
        String subject = context.getResources().getString(R.string.support_mail_subject) +
                " [" + Settings.getInstance().getUser().getPhone().getE164() + "]";

        // Get last call info
        RecentsItem call = KoinJavaComponent.<RecentsFeature>get(RecentsFeature.class).getLastCallSync();
        // With no last call the suffix reads " (Network: carrier / type)"; otherwise it becomes "
        // (Last call: ..., Network: carrier / type)".
        String lastCall = "";
        if (call != null) {
            lastCall = "Last call: " + call + ", ";
        }

        // Get network info
        String networkInfo = " (" + lastCall + "Network: " +
                AndroidUtils.getCarrierName(context) + " / " +
                AndroidUtils.getNetworkType(context) + ")";

        // Collect logs
        String zipLog = LegacyLinphoneLogger.collectLogsToZipString(context);

        Log.d("Collected zipLog size: " + (zipLog != null ? zipLog.length() : 0) + " chars");

        // Send via API if logs available
        if (zipLog != null && !zipLog.isEmpty()) {
            try {
                App.getApi(context).sendFeedback(null, subject, userComment + "\n" + networkInfo, zipLog);
            } catch (Exception feedbackError) {
                Log.d("Error sendFeedback" + feedbackError);
                // Rethrown unchecked so that doInBackground's catch returns it and the clearLog
                // call below is skipped, which keeps the logs.
                throw new RuntimeException(feedbackError);
            }

            // Clear logs after sending
            LegacyLinphoneLogger.clearLog(context);
            Log.d("Logs sent successfully and cleared");
        } else {
            Log.w("No logs collected to send");
        }
    }
}
