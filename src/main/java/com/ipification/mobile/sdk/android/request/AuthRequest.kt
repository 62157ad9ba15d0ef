/*
 * Describes an authorization or other API call and turns it into a request URI. Builder gathers
 * the client id, redirect URI, response type (default "code"), state, scope, headers and query
 * parameters, then hands them to the full constructor. toUri appends them to the endpoint. For
 * AUTH requests it adds redirect_uri, response_type, an optional scope and a state, generating a
 * random state when none is set. Every request gets client_id, then the active network's mnc and
 * mcc when both are known, then the extra query parameters.
 */
package com.ipification.mobile.sdk.android.request

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import com.ipification.mobile.sdk.android.utils.DeviceUtils

import java.security.SecureRandom

class AuthRequest {

    /**
     * Number of random bytes in a generated state; 16 bytes encode to 22 URL-safe Base64
     * characters without padding.
     */
    private val STATE_LENGTH = 16

    /**
     * Only AUTH changes what toUri appends.
     */
    internal var apiType: API_TYPE? = API_TYPE.OTHER
    internal var enableCarrierHeaders: Boolean = true
    private var appEndpoint: Uri? = null //required
    internal var queryParameters: HashMap<String, String>? = null //optional
    internal var headers: HashMap<String, String>? = null //optional
    internal var mRedirectUri: Uri? = null //required
    private var mResponseType: String? = null //required
    internal var mState: String? = null //optional random string
    internal var mScope: String? = null

    internal var readTimeout: Long = 5000
    internal var connectTimeout: Long = 5000

    private var mClientId: String = ""

    constructor()

    constructor(
        apiType: API_TYPE?, endpoint: Uri?, queryParameters: HashMap<String, String>?,
        headers: HashMap<String, String>?, readTimeout: Long, connectTimeout: Long,
        mClientId: String, mRedirectUri: Uri?, mResponseType: String, mState: String?, mScope: String?
    ) : this() {
        this.apiType = apiType
        this.appEndpoint = endpoint
        this.queryParameters = queryParameters
        this.headers = headers
        this.readTimeout = readTimeout
        this.connectTimeout = connectTimeout
        this.mClientId = mClientId
        this.mRedirectUri = mRedirectUri
        this.mResponseType = mResponseType
        this.mState = mState
        this.mScope = mScope
    }

    private fun generateRandomState(): String {
        val sr = SecureRandom()
        val randomBytes = ByteArray(STATE_LENGTH)
        sr.nextBytes(randomBytes)
        // URL_SAFE uses '-' and '_' instead of '+' and '/', so the value needs no escaping in a
        // query string.
        return Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun setEnableCarrierHeaders(carrierHeaders: Boolean) {
        this.enableCarrierHeaders = carrierHeaders
    }

    fun toUri(context: Context): Uri {
        // Throws when no endpoint was given, as with the no-argument constructor or Builder().
        val uriBuider = appEndpoint!!.buildUpon()

        if (apiType == API_TYPE.AUTH) {
            uriBuider.appendQueryParameter("redirect_uri", mRedirectUri.toString())
            uriBuider.appendQueryParameter("response_type", mResponseType)
            if (mScope != null) {
                uriBuider.appendQueryParameter("scope", mScope!!)
            }
            // When mState is null a fresh random state is drawn on each call and not stored, so
            // two toUri calls give different states.
            uriBuider.appendQueryParameter("state", mState ?: generateRandomState())
        }

        uriBuider.appendQueryParameter("client_id", mClientId)

        val deviceUtils = DeviceUtils(context)

        // mnc and mcc are appended only when both codes are non-empty.
        if (deviceUtils.activeMobileCountryCode() != "" && deviceUtils.activeMobileNetworkCode() != "") {
            uriBuider.appendQueryParameter("mnc", deviceUtils.activeMobileNetworkCode())
            uriBuider.appendQueryParameter("mcc", deviceUtils.activeMobileCountryCode())
        }

        queryParameters?.let {
            for ((k, v) in it.entries) {
                // For login_hint and phone, plus signs and spaces are stripped, e.g. "+1 555 0100"
                // becomes "15550100"; entries follow HashMap iteration order, which is not fixed.
                if (k == "login_hint" || k == "phone") {
                    uriBuider.appendQueryParameter(k, v.replace("+", "").removeWhitespaces())
                } else {
                    uriBuider.appendQueryParameter(k, v)
                }
            }
        }
        return uriBuider.build()
    }

    /**
     * The endpoint is fixed at construction; every setter except addHeader and addQueryParam
     * returns the Builder for chaining.
     */
    class Builder(private val endpoint: Uri? = null) {

        var apiType: API_TYPE? = API_TYPE.OTHER

        var readTimeout: Long = 5000
        var connectTimeout: Long = 5000

        private var mClientId: String = ""
        private var mRedirectUri: Uri? = null
        private var mResponseType: String = "code"
        internal var mState: String? = null
        internal var mScope: String? = null

        internal var headers: HashMap<String, String>? = null

        internal var queryParams: HashMap<String, String>? = null

        fun setClientId(clientId: String): Builder {
            this.mClientId = clientId

            return this
        }

        fun setRedirectUri(redirectUri: Uri): Builder {
            this.mRedirectUri = redirectUri

            return this
        }

        fun setResponseType(responseType: String): Builder {
            this.mResponseType = responseType

            return this
        }

        fun setState(state: String?): Builder {
            this.mState = state
            return this
        }

        fun setScope(scope: String?): Builder {
            // A null or empty scope clears any earlier scope.
            if (TextUtils.isEmpty(scope)) {
                this.mScope = null
            } else {
                val scopes = scope!!.split(" +").toTypedArray()
                setScopes(scopes)
            }
            return this
        }

        private fun setScopes(scopes: Array<String>?): Builder {
            mScope = (scopes ?: arrayOf()).joinToString()
            return this
        }

        /**
         * Creates the map on first use; a repeated key overwrites the earlier value.
         */
        fun addHeader(key: String, value: String) {
            if (headers == null) {
                headers = HashMap()
            }
            headers!!.put(key, value)
        }

        /**
         * Same lazy creation and overwrite rule as addHeader.
         */
        fun addQueryParam(key: String, value: String) {
            if (queryParams == null) {
                queryParams = HashMap()
            }
            queryParams!!.put(key, value)
        }

        /**
         * Build authRequest
         */
        fun build(): AuthRequest {
           // The builder's maps are passed by reference, so later addHeader or addQueryParam calls
           // on this Builder also change requests already built.
           return AuthRequest(
                apiType,
                endpoint,
                queryParams,
                headers,
                readTimeout,
                connectTimeout,
                mClientId,
                mRedirectUri,
                mResponseType,
                mState,
                mScope
            )
        }
    }
}
