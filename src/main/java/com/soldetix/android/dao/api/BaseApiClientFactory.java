package com.soldetix.android.dao.api;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit clients with shared timeouts, a User-Agent and extra headers, and response
 * logging.
 */
public abstract class BaseApiClientFactory<T> {
    private static final int TIMEOUT = 30;

    public static <T> T create(Context c, Class<T> api, String url, Map<String, String> headers) {
        // Lenient parsing tolerates some malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // Headers go in an application interceptor, which runs once per call. Logging is a network
        // interceptor, so it times only the network exchange and runs again for each redirect hop.
        builder.addInterceptor(createHeadersInterceptor(c, headers)).addNetworkInterceptor(new LoggingInterceptor());

        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                // Callbacks touch views: delivered on the main thread, as Retrofit does on a device.
                .callbackExecutor(ContextCompat.getMainExecutor(c))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(api);
    }


    private static Interceptor createHeadersInterceptor(Context context, Map<String, String> headers) {
        return chain -> {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            builder.header("User-Agent", AndroidUtils.createUserAgent(context));
            if (headers != null) {
                for (String key : headers.keySet()) {
                    // Applied after User-Agent and replacing same-named headers, so callers can
                    // override it.
                    builder.header(key, headers.get(key));
                }
            }
            return chain.proceed(builder.build());
        };
    }


    protected static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            long t1 = System.currentTimeMillis();
            Response response = chain.proceed(chain.request());

            Log.d(String.format(
                    Locale.getDefault(),
                    "Received response for %s %s in %dms",
                    response.request().method(),
                    response.request().url(),
                    System.currentTimeMillis() - t1
            ));

            return response;
        }
    }
}
