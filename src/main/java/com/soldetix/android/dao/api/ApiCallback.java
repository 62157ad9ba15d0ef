package com.soldetix.android.dao.api;

import android.os.Handler;
import android.os.Looper;

import com.soldetix.android.utils.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Retrofit callback that retries HTTP 504 responses and I/O failures, 3 seconds apart, up to
 * retryAttemps times, then reports through onError.
 */
public class ApiCallback<T> implements retrofit2.Callback<T> {
    public static final int NOT_ALLOWED_ERROR = 403;
    public static final int UNAUTHORIZED_ERROR = 401;
    public static final int UNKNOWN_ERROR = 500;
    public static final int GATEWAY_TIMEOUT = 504;
    private static final int CONNECTION_ERROR = -1;
    private static final int RETRY_PAUSE = 3000;
    private Handler handler;
    private int retryAttemps;

    protected void onSuccess(T t) {
        Log.d("onSuccess "+t);
    }

    /**
     * retryAttemps stays 0 and handler stays null, so this instance never retries and never
     * touches the handler.
     */
    public ApiCallback() {
    }

    public ApiCallback(int retryAttemps) {
        this.retryAttemps = retryAttemps;
        // Retries are posted to the main looper, so the re-enqueue happens on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            try {
                Log.e("Unsuccessful,  code = " + response.code() + ", message = " + response.message() + ", body " + response.errorBody().string());
            } catch (IOException e) {
                Log.e(""+e);
            }

            // Only a 504 counts as retryable among HTTP error codes; every other code goes
            // straight to onError.
            if (isConnectionError(response) && retryAttemps > 0) {
                retryRequest(call);
            } else {
                onError(response.code(), response.message());
            }
            return;
        }

        // A 2xx ApiResponse can still carry an error object. It is reported through onError with
        // the server's code instead of onSuccess.
        if (response.body() instanceof ApiResponse) {
            ApiResponse.ApiError errorObj = ((ApiResponse) response.body()).getError();
            if (errorObj != null) {
                Log.e("Error response " + errorObj);
                onError(errorObj.getCode(), errorObj.getMessage());
                return;
            }
        }
        onSuccess(response.body());
    }

    private boolean isConnectionError(Response<T> response) {
        return response.code() == GATEWAY_TIMEOUT;
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("onFailure: " + t);
        if (t instanceof IOException) {
            if (retryAttemps > 0) {
                retryRequest(call);
            } else {
                // -1 cannot collide with an HTTP status code.
                onError(CONNECTION_ERROR, t.getMessage());
            }
        } else {
            onError(UNKNOWN_ERROR, t.getMessage());
        }
    }

    private void retryRequest(final Call<T> call) {
        // The same callback instance is re-enqueued, so the counter spans all attempts. For
        // example, 2 gives at most 3 requests.
        retryAttemps--;
        Log.d("IOError, retry request " + retryAttemps);
        call.cancel();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A Retrofit Call runs only once, so each retry needs a clone.
                call.clone().enqueue(ApiCallback.this);
            }
        }, RETRY_PAUSE);
    }

    protected void onError(int code, String message) {
    }


}
