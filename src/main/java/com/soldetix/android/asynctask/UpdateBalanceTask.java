package com.soldetix.android.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.soldetix.android.App;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.utils.Log;

/**
 * Loads the user's balance from the server and stores it in Settings, then runs the optional
 * callback on the UI thread. The callback runs after a failed load too.
 */
public class UpdateBalanceTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final Runnable onComplete;

    public UpdateBalanceTask(Context context) {
        this(context, null);
    }

    public UpdateBalanceTask(Context context, Runnable onComplete) {
        this.context = context.getApplicationContext();
        this.onComplete = onComplete;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Settings.getInstance().updateBalance(App.getApi(context).getActualBalance());
            return true;
        } catch (Exception e) {
            Log.e(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
