/*
 * Decides at launch where the app goes and shows the main Compose screen only for an authorized
 * user whose session has not expired. Other users are sent to the welcome flow or the registration
 * flow, and this activity finishes. The splash screen, the redirect in onCreate and the deadline
 * logic all read the same two legacy settings flags. Deep-link intents from onCreate and
 * onNewIntent pass through the deeplink handler. Main-navigation results become Destination events
 * in a buffered channel, and MainScreen collects that channel as a flow.
 */
package com.soldetix.android.feature.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.soldetix.andorid.feature.registration.RegistrationFeature
import com.soldetix.andorid.ui.home.HomeContentReadinessFeature
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.deeplink.api.DeeplinkResult
import com.soldetix.android.feature.deeplink.api.MainDestination
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeature
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacyNotificationMgrFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.R
import com.soldetix.android.feature.main.ui.navigation.Destination
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : EdgeToEdgeActivity() {

    private val legacyNotificationMgrFeature: LegacyNotificationMgrFeature by inject()
    private val legacySettingsFeature: LegacySettingsFeature by inject()
    private val deeplinkHandler: DeeplinkHandler by inject()
    private val legacyNavigationFeature: LegacyNavigationFeature by inject()

    /**
     * The buffer keeps a destination sent in onCreate, before setContent runs, until MainScreen
     * starts collecting. receiveAsFlow gives each event to a single collector, once.
     */
    internal val mainNavigationEvents = Channel<Destination>(Channel.BUFFERED)

    private val registrationFeature: RegistrationFeature by inject()
    private val incomingCallPermissionsFeature: IncomingCallPermissionsFeature by inject()
    private val homeContentReadinessFeature: HomeContentReadinessFeature by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate. This works here because injected
        // fields resolve lazily on first use.
        installLaunchSplashScreen()
        super.onCreate(savedInstanceState)

        val isAuthorized = legacySettingsFeature.isAuthorized
        val isSessionExpired = legacySettingsFeature.isExpiredSession

        // Unauthorized goes to welcome, whatever the session flag says. Authorized with an expired
        // session goes to registration. For example, authorized=true and expired=true leads to
        // registration.
        val isGoLogin = !isAuthorized
        val isGoPincode = isSessionExpired

        if (isGoLogin) {
            val intent = legacyNavigationFeature
                .createWelcomeActivityIntent()
                .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
            finish()
            return
        } else if (isGoPincode) {
            val intent = registrationFeature
                .getRegistrationActivityIntent(this)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            startActivity(intent)
            finish()
            return
        }

        // Only a fresh start handles the launch intent, so recreating the activity after a
        // configuration change does not replay the deep link.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        setContent {
            MainTheme {
                MainScreen(mainNavigationEvents.receiveAsFlow())
            }
        }

        legacyNotificationMgrFeature.init(this)
        legacySettingsFeature.updateSettings(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. lifecycleScope cancels the refresh if the activity is destroyed.
        lifecycleScope.launch {
            incomingCallPermissionsFeature.refresh()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this newer intent.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun installLaunchSplashScreen() {
        // An activity that is not the task root gets the content theme directly and shows no
        // splash.
        if (!isTaskRoot) {
            setTheme(R.style.Theme_MainActivity_Content)
            return
        }

        val splashScreen = installSplashScreen()
        val isAuthorized = legacySettingsFeature.isAuthorized
        val isSessionExpired = legacySettingsFeature.isExpiredSession

        if (!isAuthorized || isSessionExpired) {
            // The condition is always true, so the splash stays up until this activity finishes
            // and the redirect target appears.
            splashScreen.setKeepOnScreenCondition { true }
            return
        }

        // Hold the splash until home content is ready, but no longer than the deadline.
        val splashDeadline = SystemClock.elapsedRealtime() + SPLASH_MAX_HOLD_MILLIS
        // For example, if content is ready at 1.2 seconds, the splash closes then. If content
        // never becomes ready, the elapsedRealtime check ends the splash at 5 seconds.
        splashScreen.setKeepOnScreenCondition {
            !homeContentReadinessFeature.isContentReady() &&
                SystemClock.elapsedRealtime() < splashDeadline
        }
    }

    private fun handleIntent(intent: Intent) {
        // An intent without a data URI is not a deep link, so nothing happens.
        val uri = intent.data ?: return
        when (val result = deeplinkHandler.handleLink(uri.toString())) {
            DeeplinkResult.Consumed,
            DeeplinkResult.Ignored -> Unit

            is DeeplinkResult.MainNavigation -> handleMainNavigationDeeplink(result.destination)
        }
    }

    private fun handleMainNavigationDeeplink(destination: MainDestination) {
        when (destination) {
            MainDestination.CONTACTS -> {
                // trySend does not suspend, and its result is not checked.
                mainNavigationEvents.trySend(Destination.Contacts)
            }
        }
    }

    companion object {
        private const val SPLASH_MAX_HOLD_MILLIS = 5_000L

        /**
         * Intent that brings the existing MainActivity back to the top.
         */
        fun getIntentForCallRestore(context: Context): Intent =
            Intent(context, MainActivity::class.java).apply {
                // If an instance of this activity already exists in the task, CLEAR_TOP removes
                // the activities above it, so that instance comes back to the top.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
    }
}
