package com.soldetix.android.feature.intercom

import android.app.Application

import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.intercom.data.IntercomLocalStorage
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import com.soldetix.android.utils.StringUtils

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.Locale

/**
 * Intercom support chat: registers the signed-in user (id = md5 of the main phone, as the legacy
 * IntercomHelper did), keeps the user's attributes current, logs the user out when the
 * authorization ends, and reports the unread conversation count.
 */
internal class IntercomFeatureImpl(
    private val intercomLocalStorage: IntercomLocalStorage,
    private val userFeature: UserFeature,
    private val authDataFeature: AuthDataFeature,
    private val application: Application,
) : IntercomFeature {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val unreadCount = MutableStateFlow(0)

    override val unreadConversationCount: Int
        get() = Intercom.client().unreadConversationCount

    override val unreadMessagesCount: Flow<Int> = unreadCount

    override fun initialize() {
        Intercom.client().addUnreadConversationCountListener { count -> unreadCount.value = count }
        scope.launch {
            authDataFeature.isAuthorized.collectLatest { isAuthorized ->
                if (isAuthorized) {
                    userFeature.user.collect { user -> registerUser(user) }
                } else if (intercomLocalStorage.getIsRegistered()) {
                    Intercom.client().reset()
                    intercomLocalStorage.saveIsRegistered(false)
                }
            }
        }
    }

    private fun registerUser(user: User) {
        try {
            val userId = StringUtils.md5(user.mainPhone)
            if (!intercomLocalStorage.getIsRegistered()) {
                Intercom.client().registerIdentifiedUser(Registration.create().withUserId(userId))
                intercomLocalStorage.saveIsRegistered(true)
            }
            val attributes = UserAttributes.Builder()
                .withEmail(user.email)
                .withName(user.name)
                .withUserId(userId)
                .withLanguageOverride(Locale.getDefault().language)
                .withCustomAttributes(mapOf("balance_amount" to user.balance))
                .build()
            Intercom.client().updateUser(attributes)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun displayMessenger() {
        Intercom.client().displayMessenger()
    }

    override fun setInAppMessageVisibility(isVisible: Boolean) {
        Intercom.client().setInAppMessageVisibility(
            if (isVisible) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE
        )
    }

    override fun updateFirebaseToken(token: String) {
        IntercomPushClient().sendTokenToIntercom(application, token)
    }

    override fun sendEvent(event: String?, parameters: Map<String, Any?>?) {
        // Events of a user Intercom does not know yet are dropped, as IntercomHelper.logEvent did.
        if (event == null || !intercomLocalStorage.getIsRegistered()) return
        val metaData = parameters.orEmpty().filterValues { it != null }
        Intercom.client().logEvent(event, metaData)
    }
}
