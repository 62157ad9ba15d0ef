/*
 * An OkHttp interceptor that adds SDK and device headers to requests whose URL starts with the
 * configured url. It also turns any 3xx response whose location header starts with redirectUri
 * into a 200 response whose body is that location value. The constructor copies its arguments and
 * creates DeviceUtils from the context; carrier headers are added only when the flag passed in is
 * exactly true. Requests to other URLs are sent unchanged but still get the redirect handling, so
 * the caller reads the redirect target as a body instead of following it.
 */
package com.ipification.mobile.sdk.android.interceptor

import android.content.Context
import android.os.Build

import com.ipification.mobile.sdk.android.callback.CellularCallback
import com.ipification.mobile.sdk.android.utils.DeviceUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class HandleRedirectInterceptor<T>: Interceptor {
    @JvmField var url: String = ""
    @JvmField var mCallback: CellularCallback<T>
    @JvmField var redirectUri: String = ""
    @JvmField var deviceInfo: DeviceUtils
    @JvmField var bEnableCarrierHeader: Boolean = false
    constructor(
        ctx: Context,
        requestUrl: String,
        redirect_uri: String,
        b: Boolean?,
        callback: CellularCallback<T>
    ) {
        url=requestUrl
        redirectUri = redirect_uri
        // A null flag counts as false.
        bEnableCarrierHeader = b == true
        mCallback = callback
        deviceInfo = DeviceUtils(ctx)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request();
        val response: Response
        //headers
        val url_property_request = request.url.toString()
        // Plain prefix match against the constructor's requestUrl; an empty requestUrl would match
        // every request.
        if (url_property_request
                .startsWith(
                    url
                )
        ) {
            var bul = request.newBuilder().apply {
                addHeader("ip-sdk-version", "1.7")
                addHeader("device-type", "android")
                addHeader("device-name", Build.MANUFACTURER + " - " + Build.MODEL)
                addHeader("os-version", Build.VERSION.RELEASE)
                addHeader("os-sdk", Build.VERSION.SDK_INT.toString())
                if (bEnableCarrierHeader) {
                    // The first three characters of the first SIM's info string go to mcc-1 and
                    // the rest go to mnc-1, e.g. "310260" gives "310" and "260"; a string shorter
                    // than three characters is sent whole in both headers.
                    addHeader(
                        "mcc-1", deviceInfo.getFirstSIMInfo()
                            .let { sim ->
                                if (sim.length >= 3) sim.substring(0, 3) else sim
                            }
                    )
                    addHeader(
                        "mnc-1", deviceInfo.getFirstSIMInfo()
                            .let { sim ->
                                if (sim.length >= 3) sim.substring(3) else sim
                            }
                    )
                    // The second-SIM headers and active-data-session-sim are sent only when
                    // isDualSim is true.
                    addHeader("dual-sim-phone", if (deviceInfo.isDualSim()) "yes" else "no")
                    if (deviceInfo.isDualSim()) {
                        addHeader(
                            "mcc-2",
                            deviceInfo.getSecondSIMInfo()
                                .let { sim ->
                                    if (sim.length >= 3) sim.substring(0, 3) else sim
                                }
                        )
                        addHeader(
                            "mnc-2",
                            deviceInfo.getSecondSIMInfo()
                                .let { sim ->
                                    if (sim.length >= 3) sim.substring(3) else sim
                                }
                        )
                        // Concatenates the active network's country and network codes with no
                        // separator, e.g. "310" and "260" give "310260".
                        addHeader(
                            "active-data-session-sim",
                            "${deviceInfo.activeMobileCountryCode()}${deviceInfo.activeMobileNetworkCode()}"
                        )
                    }
                }

            }.build()
            response = chain.proceed(bul)
        } else response = chain.proceed(request)

        //handle redirect
        if (response.code in 300..399) {
            // Case-sensitive prefix match of the location value against redirectUri, checked under
            // both header spellings.
            if (response.headers["location"]?.startsWith(redirectUri, false) == true
                || response.headers["Location"]?.startsWith(redirectUri, false) == true
            ) {
                // The replacement keeps the original request rather than the one with added
                // headers, and it reuses the original body's content type for the location text.
                val builder = Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("success")
                    .body(response.headers["location"]!!.toResponseBody(response.body!!.contentType()))

                // The original response is closed to release its body and connection before the
                // replacement is returned.
                response.close()
                return builder.build()
            }
        }
        return response
    }
}
