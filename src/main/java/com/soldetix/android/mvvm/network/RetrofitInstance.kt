/*
 * Builds one Retrofit client on first request and caches it for the app's REST calls. The base URL
 * is the dev or live API address, chosen by a settings flag, and responses are decoded from JSON
 * with Gson. The OkHttp client underneath has 30-second read and call timeouts and two
 * interceptors: HeaderInterceptor adds fixed headers, and ErrorInterceptor turns HTTP error codes
 * into exceptions. Headers and base URL are read only once, when the instance is first built. A
 * later token change or server switch therefore does not reach the cached client.
 */
package com.soldetix.android.mvvm.network

import android.content.Context
import com.soldetix.android.R
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.mvvm.network.interceptor.ErrorInterceptor
import com.soldetix.android.mvvm.network.interceptor.HeaderInterceptor
import com.soldetix.android.mvvm.repository.SettingsRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.utils.AndroidUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance(
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository,
    private val httpErrorHandler: HttpErrorHandler,
) {
    /**
     * Stays null until the first getRetrofitInstance call; after that, every call returns this
     * same object.
     */
    private var retrofit: Retrofit? = null

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    fun getRetrofitInstance(context: Context): Retrofit? {
        if (retrofit == null) {
            val baseUrl = getBaseUrl(context)
            val okHttpClient = getOkHttpClient(context)

            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit
    }

    /**
     * TIMEOUT is 30000 ms, so both limits are 30 s. On the way back, ErrorInterceptor sees the
     * response before HeaderInterceptor, so its exceptions pass out through it.
     */
    private fun getOkHttpClient(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .callTimeout(TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .addInterceptor(HeaderInterceptor(getHeaders(context)))
            .addInterceptor(ErrorInterceptor(httpErrorHandler))
            .build()
    }

    private fun getHeaders(context: Context): HashMap<String, String> {
        val headers = HashMap<String, String>()
        // Only the language part of the locale is sent, for example "en" for en_US.
        val lang = Locale.getDefault().language
        headers["Accept-Language"] = lang
        headers["Device-id"] = settingsRepository.getDeviceUID()
        // The auth header is added only if a token exists at build time; without one, every
        // request from this client goes out unauthenticated.
        if (userRepository.getAccessToken() != null) {
            val token = userRepository.getAccessToken().toString()
            headers[X_YOLLA_AUTH_TOKEN] = token
        }
        headers["User-Agent"] = AndroidUtils.createUserAgent(context)
        return headers
    }

    private fun getBaseUrl(context: Context): String {
        // The flag is read once, so switching servers needs a new instance.
        return if (settingsRepository.isDevServer()) {
            context.getString(R.string.api_dev_url)
        } else {
            context.getString(R.string.api_url)
        }
    }
}
