/*
 * Sends one HTTP GET through OkHttp, optionally bound to a specific cellular Network, and turns
 * the reply into a typed response for a CellularCallback. cellularCallback, context and
 * authRequest are lateinit, so all three must be set before makeConnection. makeConnection builds
 * the client from the redirect interceptor, per-network sockets and DNS, an in-memory cookie jar
 * and the timeouts in authRequest, then enqueues the call. A redirect that leaves the redirect URI
 * makes it call itself with the new location. parseResponse picks the response type by apiType or
 * reads the result from a 3xx Location header, and every failure goes through callbackFailed with
 * a numeric responseCode.
 */
package com.ipification.mobile.sdk.android.connection

import android.content.Context
import android.net.Network

import com.ipification.mobile.sdk.android.NetworkDns
import com.ipification.mobile.sdk.android.callback.CellularCallback
import com.ipification.mobile.sdk.android.exception.CellularException
import com.ipification.mobile.sdk.android.interceptor.HandleRedirectInterceptor
import com.ipification.mobile.sdk.android.request.API_TYPE
import com.ipification.mobile.sdk.android.request.AuthRequest
import com.ipification.mobile.sdk.android.request.debug
import com.ipification.mobile.sdk.android.response.AuthResponse
import com.ipification.mobile.sdk.android.response.CellularResponse
import com.ipification.mobile.sdk.android.response.CoverageResponse
import com.ipification.mobile.sdk.android.utils.LogUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CellularConnection<T> {

    lateinit var cellularCallback: CellularCallback<T>
    lateinit var context: Context
    lateinit var authRequest: AuthRequest
    /**
     * When null, the default network and DNS are used; otherwise both sockets and name lookups are
     * tied to this network.
     */
    var network: Network? = null


    fun makeConnection(requestUri: String, skipHeaders: Boolean) {
        var client: OkHttpClient

        if (network == null)
            client = OkHttpClient.Builder().addNetworkInterceptor(HandleRedirectInterceptor(context, requestUri, authRequest.mRedirectUri.toString(), authRequest.enableCarrierHeaders, cellularCallback)).build()
        else {
            client = OkHttpClient.Builder().addNetworkInterceptor(HandleRedirectInterceptor(context, requestUri, authRequest.mRedirectUri.toString(), authRequest.enableCarrierHeaders, cellularCallback)).socketFactory(network!!.socketFactory).build()

        }
        // The NetworkDns instance is shared through sInstance, so each connection overwrites its
        // mNetwork with the current network.
        if(network != null) {
            var dns: NetworkDns
            if(NetworkDns.sInstance != null)
                dns = NetworkDns.sInstance!!
            else {
                dns = NetworkDns()
                NetworkDns.sInstance = dns
            }
            dns!!.mNetwork = network
            LogUtils.debug("enable network specific dns lookup")
            var newClient = client.newBuilder().dns(dns).build()
            client = newClient


        }
        // The jar lives only as long as this client, so a recursive makeConnection for a redirect
        // starts with an empty cookie store.
        val client4 = client.newBuilder().cookieJar(object: CookieJar {
            // Keyed by domain, and each save replaces the whole list for a key instead of merging
            // into it.
            var cookieStore = HashMap<String, MutableList<Cookie>?>()
            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                // Collection of cookies
                var cookieJar = mutableListOf<Cookie>()
                //Get the cookies by hostname
                val cookies = cookieStore[url.host]
                if (cookies != null) {
                    cookieJar.addAll(cookies)
                }

                val cookiesPD = url.topPrivateDomain()?.let { cookieStore[it] }
                if (cookiesPD != null) {
                    val eCookies = cookiesPD.filter({
                        url.toString().contains(it.path)
                    })
                    cookieJar.addAll(eCookies)
                }
                return cookieJar
            }

            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                val requestUrl = url.host
                var hostCookies = mutableListOf<Cookie>()
                var sharedCookies = HashMap<String, MutableList<Cookie>>()
                // Cookies whose domain equals the response host go into the host list, and all
                // others are grouped under their own domain.
                cookies.forEach { c ->
                    if(c.domain == requestUrl){
                        hostCookies.add(c)
                    }
                    else {
                        val item = sharedCookies[c.domain] ?: mutableListOf<Cookie>()
                        item.add(c)
                        sharedCookies[c.domain] = item
                    }

                }
                sharedCookies.keys.forEach({
                    sharedCookies[it]?.let { it2 -> cookieStore.put(it, it2) }
                })
                // Stored last and unconditionally, so a response with no host cookies clears the
                // earlier cookies for that host.
                cookieStore.put(requestUrl, hostCookies)
            }

        }).connectTimeout(authRequest.connectTimeout, TimeUnit.MILLISECONDS).readTimeout(authRequest.readTimeout, TimeUnit.MILLISECONDS).build()

        val request = Request.Builder().url(requestUri)
        // Redirect hops pass skipHeaders as true, so the authRequest headers go only on the first
        // request.
        if(!skipHeaders){
            authRequest.headers?.let {
                for ((k,v) in it) {
                    request.header(k, v)
                }
            }
        }
        val request2 = request.build()
        val call = client4.newCall(request2)
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // follow redirects that leave the redirect uri, without the request headers
                if(response.isRedirect){
                    var location = response.header("Location")
                    if(location == null)
                        location = response.header("location")
                    if(location != null && location!!.startsWith("http") && !location!!.startsWith(authRequest.mRedirectUri.toString())) {
                        // The response is closed before the recursive call so that its connection
                        // is released; the new call reports through the same cellularCallback.
                        response.close()
                        makeConnection(location, true)
                        return
                    }
                }

                // A ClassCastException thrown while parsing or inside the success callback becomes
                // code 801, and any other exception becomes 802.
                try {
                    parseResponse(response)
                }
                catch(e: ClassCastException) {
                    val exception = CellularException()
                    exception.responseCode = 801
                    exception.exception = Exception("invalid callback type. (${e.localizedMessage})")
                    callbackFailed(exception)
                }
                catch(e: Exception) {
                    val exception = CellularException()
                    exception.responseCode = 802
                    exception.exception = Exception("Something went wrong. (${e.localizedMessage})")
                    callbackFailed(exception)
                }
            }

            // Connection, timeout and I/O failures are reported as code 803 together with the
            // original IOException.
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                var exception = CellularException()
                exception.exception = e
                exception.responseCode = 803
                callbackFailed(exception)
            }
        })
    }

    fun callbackFailed(exception: CellularException) {
        cellularCallback.onError(exception)
    }

    @Throws(IOException::class)
    private fun parseResponse(response: Response) {
        // The body is read in full before branching, so it can serve both for success parsing and
        // as the error message.
        val bodyString = response.body!!.string()
        if (response.isSuccessful) {
            val res: CellularResponse
            when(authRequest.apiType) {
                API_TYPE.AUTH -> {
                    val authRes = AuthResponse(response.code, bodyString)
                    // An auth reply with no code is reported as a failure with code 804 and the
                    // response's error message, not as a success.
                    if(authRes.getCode() == null){
                        val exception = CellularException()
                        exception.responseCode = 804
                        exception.exception = Exception(authRes.getErrorMessage())
                        callbackFailed(exception)
                        return
                    }
                    res = authRes
                }
                API_TYPE.COVERAGE -> res = CoverageResponse(response.code, bodyString)
                else -> res = CellularResponse(response.code, bodyString)
            }
            cellularCallback.onSuccess(res as T)
        } else {
            var statusCode = response.code
            var statusCodeOk = false
            // Codes 300 to 310 are treated as redirects that carry the result, so a 302 is parsed
            // from its Location header; if that header is missing, the text error=empty_location
            // is parsed in its place.
            if(statusCode in 300..310) statusCodeOk = true
            if (statusCodeOk) {
                // get redirect url from location header
                var uri = response.header("Location")
                if(uri == null)
                    uri = response.header("location")
                val res = AuthResponse(response.code, uri?:"error=empty_location")

                // With no code, the error code and description parsed from the location go into a
                // failure with code 805.
                if(res.getCode() == null){
                    val exception = CellularException()
                    exception.responseCode = 805
                    exception.error_code = res.getErrorCode()
                    exception.error_description = res.getErrorDesc()
                    exception.exception = Exception(res.getErrorMessage())
                    callbackFailed(exception)
                    return
                }
                cellularCallback.onSuccess(res as T)
            } else {
                // Any other status is reported with its HTTP code as responseCode and the body
                // text as the message.
                try {
                    val exception = CellularException()
                    exception.exception = Exception(bodyString)
                    exception.responseCode = response.code
                    callbackFailed(exception)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val exception = CellularException()
                    exception.responseCode = response.code
                    exception.exception = Exception(bodyString)
                    callbackFailed(exception)
                }
            }
        }
    }
}
