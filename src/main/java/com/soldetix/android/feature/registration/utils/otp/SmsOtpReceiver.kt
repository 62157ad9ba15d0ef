/*
 * Captures a verification code from an SMS delivered through the SMS Retriever API. startRetriever
 * logs the app's signature hashes and begins a listening session. The platform then broadcasts
 * SMS_RETRIEVED_ACTION, and onReceive checks its status. On success it extracts the code and
 * passes it to OtpCodeDispatcher, on timeout it starts a new session, and any other status is only
 * logged.
 */
package com.soldetix.android.feature.registration.utils.otp

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import timber.log.Timber

internal class SmsOtpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).i("onReceive: action=%s", intent.action)
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras
        if (extras == null) {
            Timber.tag(TAG).w("onReceive: intent extras are null")
            return
        }

        // Status is read from the untyped extras bundle; a missing or non-Status value stops
        // handling here.
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: run {
            Timber.tag(TAG).w("onReceive: status is null")
            return
        }
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                Timber.tag(TAG).i("onReceive: message received")
                val code = parseCode(message)
                if (code != null) {
                    Timber.tag(TAG).i("dispatch code")
                    OtpCodeDispatcher.dispatch(code)
                }
            }
            CommonStatusCodes.TIMEOUT -> {
                Timber.tag(TAG).w("onReceive: timeout")
                // Listening therefore resumes after every timeout.
                startRetriever(context.applicationContext)
            }
            else -> {
                Timber.tag(TAG).w("onReceive: status=%s", status.statusCode)
            }
        }
    }

    private fun parseCode(message: String?): String? {
        if (message.isNullOrEmpty()) return null
        // Takes the first run of three to six digits that follows a colon and optional whitespace:
        // "Code: 1234" gives 1234, and "code:12345678" gives 123456 because the group stops at six
        // digits. No match gives null.
        return SMS_CODE_PATTERN.find(message)?.groupValues?.getOrNull(1)?.trim()
    }

    companion object {
        private const val TAG = "SmsOtpReceiver"

        @SuppressLint("PackageManagerGetSignatures")
        fun startRetriever(context: Context) {
            val appContext = context.applicationContext
            // The hashes are computed only for the log line; the retriever call below does not
            // take them.
            val appSignatureHashes = getAppHashes(appContext)
            Timber.tag(TAG).i(
                "startSmsRetriever: appSmsHashes=%s (last line in SMS must match one of these)",
                appSignatureHashes,
            )
            val retriever = SmsRetriever.getClient(appContext)
            // Starting is asynchronous; success or failure is only logged, and nothing is reported
            // back to the caller.
            retriever.startSmsRetriever()
                .addOnSuccessListener {
                    Timber.tag(TAG).i("startSmsRetriever: success")
                }
                .addOnFailureListener { e ->
                    Timber.tag(TAG).e(e, "startSmsRetriever: failed")
                }
        }

        @SuppressLint("PackageManagerGetSignatures")
        private fun getAppHashes(context: Context): List<String> {
            val packageName = context.packageName
            // From Android P the signers come from signingInfo, while older releases use the
            // deprecated signatures field; one hash is produced per signer.
            val signatures: Array<Signature> =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo = context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES,
                    )
                    packageInfo.signingInfo!!.apkContentsSigners
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNATURES,
                    ).signatures!!
                }

            return signatures.map { signature ->
                hash(packageName, signature.toCharsString())
            }
        }

        // App hash the SMS Retriever API matches against the end of the message.
        private fun hash(packageName: String, signature: String): String {
            // The hashed input is the package name and the signature's hex string, joined by a
            // single space.
            val appInfo = "$packageName $signature"
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
            var hashSignature = messageDigest.digest()

            // Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters without
            // padding; the first 11 are kept.
            hashSignature = hashSignature.copyOf(9)
            val base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
            return base64Hash.substring(0, 11)
        }

        private val SMS_CODE_PATTERN = Regex(""":\s*(\d{3,6})""")
    }
}
