/*
 * Exposes two methods to page JavaScript under the name in JS_INTERFACE_NAME. The first reports
 * whether the device has an enabled eSIM manager. The second builds an LPA activation string and
 * hands it to whatever activity handles ACTION_VIEW for that URI, logging launch failures instead
 * of passing them back to the page.
 */
package com.soldetix.android.feature.deeplink.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telephony.euicc.EuiccManager
import android.webkit.JavascriptInterface
import timber.log.Timber

class YollaAppJsInterface(private val context: Context) {

    companion object {
        const val JS_INTERFACE_NAME = "YollaApp"
    }

    @JavascriptInterface
    fun isDeviceEligibleForEsim(): Boolean {
        // EuiccManager exists only from API 28, so older devices report false without querying it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val euiccManager = context.getSystemService(EuiccManager::class.java)
        return euiccManager != null && euiccManager.isEnabled
    }

    @JavascriptInterface
    fun installEsim(smdpAddress: String, activationCode: String) {
        // The escaped dollar signs are literal separators, so smdpAddress "a" and activationCode
        // "b" give "LPA:1$a$b".
        val lpaString = "LPA:1\$$smdpAddress\$$activationCode"
        Timber.d("Opening system eSIM installer")
        
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(lpaString)
            // Needed because the stored context need not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        
        // Both catches swallow the failure after logging it, so the JavaScript call returns
        // normally even when no installer opens.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No system activity to handle LPA intent")
        } catch (e: Exception) {
            Timber.e(e, "Failed to start system eSIM installer")
        }
    }
}
