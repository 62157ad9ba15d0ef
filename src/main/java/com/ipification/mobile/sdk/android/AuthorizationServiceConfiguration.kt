/*
 * Holds the endpoint, client and redirect settings read from a JSON document, taken either from an
 * app asset or from a supplied stream. The stream constructor parses at once. The context
 * constructors only record the context and asset name, so loadJSONFromAsset must run before the
 * fields are read. readFile needs four keys and fails if one is missing, while send_device_info is
 * optional and defaults to true. A shared instance comes from the companion's SingletonHolder,
 * built with the single-context constructor.
 */
package com.ipification.mobile.sdk.android

import android.content.Context
import android.net.Uri

import java.io.FileNotFoundException
import java.io.InputStream

import org.json.JSONObject

class AuthorizationServiceConfiguration {

    internal var coverageEndpoint: Uri? = null
    internal var authorizationEndpoint: Uri? = null
    internal var clientId: String? = null
    internal var redirectUri: Uri? = null
    var mFileName:String = "ipification-services.json"
    internal var enableCarrierHeaders: Boolean? = true
    lateinit var mContext: Context

    constructor(context: Context) {
        mContext = context
    }
    constructor(context: Context, fileName: String) {
        mContext = context
        mFileName = fileName
    }
    constructor(ins: InputStream) {
        loadJSONFromInputStream(ins)
    }

    @Throws(Exception::class)
    private fun loadJSONFromInputStream(inputStream: InputStream) {
        readFile(inputStream)
    }

    private fun readFile(inputStream: InputStream) {
        // The stream is read to its end. It is closed here, so callers must not reuse it.
        var buffer: ByteArray = inputStream.readBytes()
        inputStream.close()
        val json = String(buffer, Charsets.UTF_8)

        try {
            val obj = JSONObject(json)
            coverageEndpoint = Uri.parse(obj.getString("coverage_url"))
            authorizationEndpoint = Uri.parse(obj.getString("authorization_url"))
            clientId = obj.getString("client_id")
            redirectUri = Uri.parse(obj.getString("redirect_uri"))
            if(obj.has("send_device_info"))
                enableCarrierHeaders = obj.getBoolean("send_device_info")

        } catch (e: Exception) {
            // Any parse failure, including a missing key, is rethrown as a plain Exception that
            // keeps only the message; fields assigned before the failure keep their new values.
            throw Exception(e.localizedMessage)
        }
    }

    companion object: SingletonHolder<AuthorizationServiceConfiguration, Context>(::AuthorizationServiceConfiguration)

    fun loadJSONFromAsset(context: Context, fileName:String? = null) {
        try {
            // A null fileName falls back to mFileName, which is either the default name or the one
            // set by the constructor or setFileName.
            val inputStream: InputStream = context.assets.open(fileName?:mFileName)
            readFile(inputStream)

        }
        catch (ex: FileNotFoundException) {
            throw FileNotFoundException("FileNotFoundException : ${fileName}")
        }
    }

    fun setFileName(fileName:String? = null) {
        fileName?.let {
            mFileName = it
        }
    }


}
