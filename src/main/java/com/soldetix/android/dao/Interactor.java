/*
 * Base for one-shot background jobs: execute runs onTask on AsyncTask's shared thread pool and
 * hands the outcome to onSuccess or onFailure on the main thread. Subclasses supply onTask and
 * onSuccess; the default onFailure does nothing.
 */
package com.soldetix.android.dao;

import android.os.AsyncTask;
import android.view.View;

import com.soldetix.android.dao.api.Callback;
import com.soldetix.android.utils.Log;

public abstract class Interactor<T> implements Callback<T> {

    public void execute() {
        new AsyncTask<Void, View, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return onTask();
                } catch (Exception e) {
                    Log.e(e);
                    // The exception is returned as the result rather than thrown, so that
                    // onPostExecute can route it.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                // Any Exception result goes to onFailure, including one that onTask returned
                // normally; a null result reaches onSuccess.
                if (o instanceof Exception) {
                    onFailure((Exception) o);
                } else {
                    //noinspection unchecked
                    onSuccess((T) o);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public abstract void onSuccess(T result);

    public abstract T onTask() throws Exception;
}
