/*
 * Checks the microphone permission and, while it is missing, shows a dialog that leads the user to
 * grant it. showIfNeed() does nothing when RECORD_AUDIO is granted. Otherwise a stored flag picks
 * one of two paths: the system permission prompt, or the app's settings screen. Results come back
 * to the hosting activity under the request codes declared here. The caller closes the dialog with
 * dismiss() and can poll isShowing().
 */
package com.soldetix.android.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soldetix.android.R;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.ui.helpers.IntentHelper;
import com.soldetix.android.utils.Log;

public class MicPermissionDialog {

    /**
     * Used for the RECORD_AUDIO-only request and for the settings screen launch, so the activity's
     * result handlers must match on it.
     */
    public static final int PERMS_REQUEST_CODE = 11;

    // at API 31 we need to request BLUETOOTH_CONNECT permission too
    public static final int PERMS_BLUETOOTH_CONNECT_REQUEST_CODE = 12;

    private Activity context;

    /**
     * Stays null until showIfNeed() first builds a dialog; isShowing() and dismiss() both allow
     * for that.
     */
    private AlertDialog dialog;

    public MicPermissionDialog(Activity context){
        this.context=context;
    }

    public boolean hasPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }

    /**
     * Returns false without showing anything when the permission is granted, and true once the
     * dialog is up. calleeName is formatted into whichever message is chosen.
     */
    public boolean showIfNeed(String calleeName){
        if (hasPermission()){
            return false;
        }

        // Nothing in this class writes this flag. When it is set, the dialog sends the user to
        // settings instead of asking again.
        boolean neverAsk = Settings.getInstance().getBoolean("state.MIC_PERMISSION_NEVER_ASK_AGAIN");
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.mic_permission_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.mic_permission_dialog_message);
        message.setText(context.getString(neverAsk ? R.string.mic_permission_second_message : R.string.mic_permission_first_message, calleeName));
        // The dialog cannot be cancelled, so the user must choose a button; "not now" finishes the
        // whole activity.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(view)
                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                    }
                })
                .setPositiveButton(neverAsk ? R.string.settings : R.string.continue_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("click");
                    }
                })
                .create();
        dialog.show();
        // The positive listener is replaced after show() so that tapping it does not dismiss the
        // dialog. The dialog stays up, and can be tapped again, until dismiss() is called.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View contView) {
                if (neverAsk){
                    context.startActivityForResult(IntentHelper.createPermissionSettingsIntent(context), PERMS_REQUEST_CODE);
                }
                else {
                    // On S and later, BLUETOOTH_CONNECT is asked for in the same prompt, and the
                    // result arrives under request code 12 instead of 11.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT}, PERMS_BLUETOOTH_CONNECT_REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO}, PERMS_REQUEST_CODE);
                    }
                }
            }
        });
        return true;
    }

    public void dismiss(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
