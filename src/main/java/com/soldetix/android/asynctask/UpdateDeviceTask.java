/*
 * Registers the push token with the server. The constructor decides up front whether a server
 * update is needed: the user must be authorized, and either the stored version code differs from
 * the app's or the stored token differs from the new one. It then overwrites the stored token and
 * sends the token to the tester API. onTask performs the update and onSuccess records the version
 * code, so the version check stays true until an update succeeds.
 */
package com.soldetix.android.asynctask;

import android.content.Context;

import com.soldetix.android.App;
import com.soldetix.android.dao.Interactor;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.dao.api.ApiCallback;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;

public class UpdateDeviceTask extends Interactor<Boolean> {
    private Context context;
    private String pushToken;
    private boolean needUpdateToServer;

    public UpdateDeviceTask(Context context, String pushToken) {
        this.context = context;
        this.pushToken = pushToken;

        boolean needUpdateDueToUpdate = (Settings.getInstance().getInt("push.REG_VERSION", 0) != AndroidUtils.getAppVersionCode(context));
        // The stored token defaults to "", and equals(null) is false, so a null token also counts
        // as changed.
        boolean needUpdateDueToChangeToken = !Settings.getInstance().getString("push.FB_PUSH_TOKEN", "").equals(pushToken);
        needUpdateToServer = Settings.getInstance().isAuthorized() && (needUpdateDueToUpdate || needUpdateDueToChangeToken); //need update devices
        // The token is saved right after the comparison above, which must run first or it would
        // always see an equal token.
        Settings.getInstance().putString("push.FB_PUSH_TOKEN", pushToken); //save token

        //send push token to tester api
        if (pushToken != null && Settings.getInstance().isAuthorized()) {
            String phone = Settings.getInstance().getUser().getPhone().getMsisdn();
            App.get(context).getTesterApi().updateTester(phone, pushToken).enqueue(new ApiCallback<>());
        }
    }

    @Override
    public Boolean onTask() throws Exception {
        // Errors are logged and turned into false, so onSuccess leaves the stored version code
        // untouched.
        if (needUpdateToServer) {
            try {
                App.getApi(context).updateDevice(pushToken);
                return true;
            } catch (Exception e) {
                Log.e(e);
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Boolean success) {
        if (success) {
            Log.d("onSuccess updated");
            Settings.getInstance().setInt("push.REG_VERSION", AndroidUtils.getAppVersionCode(context));
        }
    }
}
