/*
 * Sends events, charged purchases, profile data and the FCM token to CleverTap through
 * ClevertapFeature. Most calls are wrapped in try/catch, so a CleverTap failure is only logged.
 * initialize passes setLanguage to the feature as a callback, so the language is pushed on its
 * own. The full profile is pushed only after onAuthorized starts collecting the user flow, and
 * again on each distinct user after that.
 */
package com.soldetix.android.feature.analytics.trackers.clevertap

import android.content.Context
import android.util.Log
import com.soldetix.android.feature.analytics.domain.Tracker
import com.soldetix.android.feature.analytics.utils.analyticsLogCustomEventProcessed
import com.soldetix.android.feature.analytics.utils.analyticsLogEventProcessed
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class CleverTapTracker(
    private val context: Context,
    private val userFeature: UserFeature,
    private val clevertapFeature: ClevertapFeature,
) : Tracker {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun sendEvent(event: String, parameters: Map<String, Any?>?) {
        try {
            clevertapFeature.pushEvent(event, parameters)
            // The processed-log line runs only if pushEvent returns without throwing.
            analyticsLogEventProcessed(event, parameters)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun updateFirebaseToken(token: String) {
        try {
            clevertapFeature.pushFcmRegistrationId(token)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun updateUser(user: User) {
        try {
            // Identity and hash_id both carry the user id, so the profile is keyed by it under two
            // names.
            val map = hashMapOf<String, Any?>()
            map["Identity"] = user.id
            map["hash_id"] = user.id
            // A blank name is left out of the map, so no Name entry is sent for it.
            if (user.name.isNotBlank()) {
                map["Name"] = user.name
            }
            map["Photo"] = user.avatarUrl
            map["Email"] = user.email
            map["balance_amount"] = user.balance
            // Uses the device locale's language code at push time, for example "en", under the
            // same key setLanguage uses.
            map[PROFILE_LANGUAGE] = Locale.getDefault().language
            clevertapFeature.pushProfile(map)
            Timber.tag("Analytics feature").d("${this::class} user updated^ $user")
        } catch (e: Exception) {
            Timber.tag("Analytics feature").d("${this::class} user updated error: $e")
        }
    }

    /**
     * Given to ClevertapFeature.initialize as a callback; it pushes a profile containing only the
     * language.
     */
    private fun setLanguage() {
        try {
            val map = hashMapOf<String, Any>(
                PROFILE_LANGUAGE to Locale.getDefault().language,
            )
            clevertapFeature.pushProfile(map)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun onPushMessageReceived(data: Map<String, String>): Boolean {
        return clevertapFeature.processNotification(context, data)
    }

    fun handlePayCompleted(amount: Double, feature: String, gateway: String, method: String) {
        // The map is built outside the try. The empty list passed alongside it means the charged
        // event carries no items.
        val eventDetail = hashMapOf<String, Any>()
        eventDetail[PARAM_AMOUNT] = amount
        eventDetail[PARAM_FEATURE] = feature
        eventDetail[PARAM_GATEWAY] = gateway
        eventDetail[PARAM_METHOD] = method
        try {
            clevertapFeature.pushChargedEvent(eventDetail, arrayListOf())
            analyticsLogCustomEventProcessed("payCompleted", "pushChargedEvent method invoked", eventDetail.toString())
        } catch (e: Exception) {
            // Failures here go to android.util.Log rather than Timber, unlike the other handlers.
            Log.d("analyticsFeature", e.toString())
        }
    }

    fun initialize() {
        initializeCleverTap()
    }

    fun onAuthorized() {
        startUserTracking()
    }

    private fun initializeCleverTap() {
        clevertapFeature.initialize(context, this::setLanguage)
    }

    /**
     * The collection runs until the scope is cancelled, pushing the whole profile for each
     * distinct user emitted.
     */
    private fun startUserTracking() {
        scope.launch {
            userFeature.user
                .distinctUntilChanged()
                .collect {
                    updateUser(it)
                }
        }
    }

    private companion object {
        const val PROFILE_LANGUAGE = "language"

        const val PARAM_AMOUNT = "Amount"

        const val PARAM_FEATURE = "feature"

        const val PARAM_GATEWAY = "gateway"

        const val PARAM_METHOD = "Method"
    }
}
