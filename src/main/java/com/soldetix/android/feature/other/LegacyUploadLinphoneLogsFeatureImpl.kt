/*
 * Sends the Linphone log archive to support as a feedback request and reports the outcome as an
 * UploadLinphoneLogsFeatureResult. upload runs on the IO dispatcher and initializes the logger if
 * needed. It builds a subject tagged with the user's E.164 number and a body that adds last-call
 * and network details to the caller's text, then zips and sends the logs. withError wraps that
 * whole block, so a thrown exception becomes an Error result instead of propagating.
 */
package com.soldetix.android.feature.other

import android.content.Context
import com.soldetix.android.R
import com.soldetix.android.App
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.errors.HttpErrorException
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.LegacyUploadLinphoneLogsFeature
import com.soldetix.android.feature.legacy.api.UploadLinphoneLogsFeatureResult
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.utils.AndroidUtils
import com.soldetix.android.utils.LinphoneLogger
import com.soldetix.android.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LegacyUploadLinphoneLogsFeatureImpl(
    private val context: Context,
    private val recentsFeature: RecentsFeature
) : LegacyUploadLinphoneLogsFeature {
    override suspend fun upload(message: String?): UploadLinphoneLogsFeatureResult {
        return withContext(Dispatchers.IO) {
            // Logger setup, text building and the network call all run inside withError, so a
            // failure in any of them ends up as an Error result.
            withError {
                // Ensure LinphoneLogger is initialized
                if (!LinphoneLogger.isInitialized()) {
                    Log.w("LinphoneLogger is not initialized, trying to initialize")
                    LinphoneLogger.init(context)
                }

                val mail =
                    context.resources.getString(R.string.support_mail_subject) +
                            " [" +
                            Settings.getInstance().user.phone.e164 +
                            "]"

                var text = ""
                recentsFeature.getLastCall()?.let {
                    text += "Last call: $it, "
                }
                text += "Network: " +
                        AndroidUtils.getCarrierName(context) +
                        " / " + AndroidUtils.getNetworkType(context)
                // With a null message and no last call, this yields a newline followed by "
                // (Network: carrier / type)"; the parenthesized context is always appended.
                val formattedMessage = "${message.orEmpty()}\n ($text)"

                val zipLog = LinphoneLogger.collectLogsToZipString(context)
                Log.d("Collected zipLog size: ${zipLog?.length ?: 0} chars")

                // A null or empty archive skips both the send and the clearing, yet withError
                // still returns Success.
                if (!zipLog.isNullOrEmpty()) {
                    // Logs are cleared only after sendFeedback returns, so a send that throws
                    // leaves them in place for a later attempt.
                    App.getApi(context)
                        .sendFeedback(null, mail, formattedMessage, zipLog)
                    // Clear logs after successful send
                    LinphoneLogger.clearLog(context)
                    Log.d("Logs sent successfully and cleared")
                } else {
                    Log.w("No logs collected to send")
                }
            }
        }
    }

    private suspend fun withError(block: suspend () -> Unit): UploadLinphoneLogsFeatureResult {
        return try {
            block()
            UploadLinphoneLogsFeatureResult.Success
        } catch (e: HttpErrorException) {
            Timber.e(e, "Error uploading logs")
            // The body text from the HttpErrorException is used when present; otherwise the
            // generic connection error string is used.
            val message = e.body?.let(TextResource::invoke)
                ?: TextResource.invoke(R.string.error_connection)
            UploadLinphoneLogsFeatureResult.Error(message)
        } catch (e: Exception) {
            // Any other exception, such as one thrown while collecting logs, maps to the generic
            // connection error.
            Timber.e(e, "Error uploading logs")
            UploadLinphoneLogsFeatureResult.Error(TextResource.invoke(R.string.error_connection))
        }
    }
}
