/*
 * Hosts the whole call flow in Compose, choosing the phone number once in onCreate from a restored
 * active call or, failing that, the intent. It then renders whichever of four screens the injected
 * CallActivityViewModel's state names and reapplies the system-bar style whenever that screen
 * changes. Call end is reported to the ViewModel, and its CallEnd side effect finishes the
 * activity and removes its task. Post-call actions are routed to other features' navigation, and a
 * new intent carrying accept-on-launch accepts the ringing call directly.
 */
package com.soldetix.android.feature.call.ui.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebug
import com.soldetix.android.feature.call.ui.ui.CallScreen
import com.soldetix.android.feature.call.ui.ui.incomingreceived.IncomingCallScreen
import com.soldetix.android.feature.call.ui.utils.NearbySensorActivity
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.post.call.domain.entity.PostCallAction
import com.soldetix.android.feature.post.call.ui.PostCallScreenView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Pure Compose CallActivity using MVVM architecture with ViewModel as single source of truth
 * Handles navigation between: LOADING → INCOMING_RECEIVED → CALL → POST_CALL → Close
 */
class CallActivity : NearbySensorActivity() {

	private val callManagerFeature: CallManagerFeature by inject()
	private val legacyNavigationFeature: LegacyNavigationFeature by inject()
	private val uiAddCreditsFeature: UiAddCreditsFeature by inject()
	private val analyticsFeatureDebug: AnalyticsFeatureDebug by inject()
	/**
	 * Plain field, not saved in the Bundle, so the "ui_visible" event is sent once per activity
	 * instance, and again after recreation.
	 */
	private var uiVisibleReported = false

	// ViewModel with parameters extracted from intent
	private val viewModel: CallActivityViewModel by inject {
		// Positional order is lock-screen, accept-on-launch, notification; reordering silently
		// swaps the flags. The lazy inject resolves on first use inside setContent, so a later
		// onNewIntent does not change these values.
		parametersOf(
			intent.getBooleanExtra(EXTRA_FROM_LOCK_SCREEN, false),
			intent.getBooleanExtra(EXTRA_ACCEPT_ON_LAUNCH, false),
			intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
		)
	}

	companion object {
		private const val TAG = "testPSTNtoApp"
		const val EXTRA_NUMBER = "extraNumber"
		const val EXTRA_IS_A2A_CALL = "extraIsA2aCall"
		const val EXTRA_ACCEPT_ON_LAUNCH = "acceptOnLaunch"
		const val EXTRA_FROM_LOCK_SCREEN = "fromLockScreen"
		const val EXTRA_SOURCE = "extraSource"
		const val EXTRA_FROM_NOTIFICATION = "fromNotification"
		private const val SOURCE_AFTER_CALL = "afterCall"

		/**
		 * The source extra is written only when non-null, so onCreate reads it back as null
		 * otherwise.
		 */
		fun getIntent(
			context: Context,
			number: String,
			isA2aCall: Boolean,
			acceptOnLaunch: Boolean,
			fromLockScreen: Boolean,
			source: CallOrigin? = null
		): Intent {
			return Intent(context, CallActivity::class.java).apply {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK

				putExtra(EXTRA_NUMBER, number)
				putExtra(EXTRA_IS_A2A_CALL, isA2aCall)
				putExtra(EXTRA_ACCEPT_ON_LAUNCH, acceptOnLaunch)
				putExtra(EXTRA_FROM_LOCK_SCREEN, fromLockScreen)
				if (source != null) {
					putExtra(EXTRA_SOURCE, source)
				}
			}
		}

		/**
		 * Carries no number, so onCreate must find an active call through
		 * restoreActiveCallStateIfExists, otherwise the activity finishes at once.
		 */
		fun getIntentForActiveCall(context: Context, fromNotification: Boolean): Intent {
			return Intent(context, CallActivity::class.java).apply {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK

				putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		applySystemBarsStyle()

		// Any failure here is swallowed so the call UI still opens, just possibly without
		// appearing over the lock screen or waking the display.
		try {
			setShowWhenLocked(true)
			setTurnScreenOn(true)
			window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		} catch (_: Throwable) {
			// ignore
		}

		// Hardware volume keys then adjust the voice-call stream instead of media while this
		// screen is in front.
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)

		val acceptOnLaunch = intent.getBooleanExtra(EXTRA_ACCEPT_ON_LAUNCH, false)

		// The active call takes precedence over the number passed in the intent
		val activePhone = callManagerFeature.restoreActiveCallStateIfExists()
		val fallbackPhone = intent.getStringExtra(EXTRA_NUMBER)

		// No number to show - close the screen
		if (activePhone == null && fallbackPhone == null) {
			finish()
			return
		}

		// Non-null is guaranteed by the check above; with an active call "A" and an extra "B", the
		// screens show "A".
		val phoneNumber = activePhone ?: fallbackPhone!!

		val isA2a = intent.getBooleanExtra(EXTRA_IS_A2A_CALL, false)
		// API 33+ uses the typed lookup; older versions use the untyped one, where the safe cast
		// turns a value of any other type into null.
		val source: CallOrigin? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getSerializableExtra(EXTRA_SOURCE, CallOrigin::class.java)
		} else {
			@Suppress("DEPRECATION")
			intent.getSerializableExtra(EXTRA_SOURCE) as? CallOrigin
		}

		setContent {
			MainTheme {
				val state by viewModel.state.collectAsState()

				// Keyed on the screen, so the bar style is reapplied only when the screen changes,
				// not on every recomposition.
				LaunchedEffect(state.screen) {
					applySystemBarsStyle(state.screen)
				}

				// Show screen according to ViewModel state
				Timber.tag(TAG).d("CallActivity. Current screen state: ${state.screen}")

				// phoneNumber, isA2a, acceptOnLaunch and source are captured once in onCreate;
				// intents arriving later through onNewIntent do not change what these screens
				// receive.
				when (state.screen) {
					CallActivityUiState.Screen.LOADING -> {
						Timber.tag(TAG).d("CallActivity. Showing LOADING screen")
					}

					CallActivityUiState.Screen.INCOMING_RECEIVED -> {
						Timber.tag(TAG).d("CallActivity. Showing INCOMING screen")
						// Declining finishes the activity directly without notifying the
						// ViewModel, so no post-call screen follows a decline.
						IncomingCallScreen(
							number = phoneNumber,
							onCallDecline = {
								Timber.tag(TAG).d("CallActivity. onCallDecline called - finishing Activity")

								// If call is being rejected, finish the Activity
								finish()
							}
						)
					}

					CallActivityUiState.Screen.CALL -> {
						Timber.tag(TAG).d("CallActivity. Showing CALL screen")
						// Ending the call only informs the ViewModel; any move to POST_CALL
						// arrives through the state collected above.
						CallScreen(
							phoneNumber = phoneNumber,
							isA2aCall = isA2a,
							acceptOnLaunch = acceptOnLaunch,
							source = source,
							onCallEnd = {
								Timber.tag(TAG).d("CallActivity. onCallEnd called - switching to POST_CALL")

								viewModel.onCallEnded()
							}
						)
					}

					CallActivityUiState.Screen.POST_CALL -> {
						// Show post-call screen if context is available
						val postCallContext = state.postCallContext
						if (postCallContext != null) {
							Timber.tag(TAG).d("CallActivity. Showing POST_CALL screen")
							// Closing goes back through the ViewModel, while navigation actions
							// are handled locally by handlePostCallAction.
							PostCallScreenView(
								context = postCallContext,
								onClose = viewModel::onPostCallClose,
								onNavigate = ::handlePostCallAction,
							)
						} else {
							// If context is missing, close Activity
							Timber.tag(TAG).d("CallActivity. POST_CALL without context - finishing")
							finish()
						}
					}
				}

				// Handle side effects from ViewModel while the screen is at least started
				val sideEffectFlow = viewModel.sideEffect
				val lifecycleOwner = LocalLifecycleOwner.current
				// Collection runs only while the lifecycle is at least STARTED, is cancelled on
				// stop and restarts on the next start; both keys restart the effect if the flow or
				// owner changes.
				LaunchedEffect(key1 = sideEffectFlow, key2 = lifecycleOwner) {
					lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
						sideEffectFlow.collect { sideEffect ->
							when (sideEffect) {
								CallActivityUiSideEffect.CallEnd -> {
									// Also removes the task the activity was started in, not just
									// this activity.
									finishAndRemoveTask()
								}
							}
						}
					}
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// onResume runs on every return to the foreground, so the flag limits the event to the
		// first one.
		if (!uiVisibleReported) {
			uiVisibleReported = true
			analyticsFeatureDebug.debugIncomingCall(callId = null, outcome = "ui_visible", caseType = "call_activity_resumed")
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// Updates getIntent() for later reads only; the ViewModel parameters and values captured
		// in onCreate keep their original extras.
		setIntent(intent)

		// Only the accept flag is acted on; a different number in the new intent is ignored.
		if (intent.getBooleanExtra(EXTRA_ACCEPT_ON_LAUNCH, false)) {
			callManagerFeature.acceptIncomingCall()
		}
	}

	/**
	 * Every navigating branch leaves this activity open underneath the opened screen.
	 */
	private fun handlePostCallAction(action: PostCallAction) {
		Timber.tag(TAG).d("CallActivity. Post-call action: $action")

		when (action) {
			is PostCallAction.ShowSubscription -> {
				legacyNavigationFeature.navigateToMinuteBundles(country = action.country)
			}

			is PostCallAction.ShowAddCredits -> {
				val intent = uiAddCreditsFeature.getActivityIntent(
					context = this,
					friendNumber = null,
					source = SOURCE_AFTER_CALL,
					selectedProductId = action.productId
				)
				startActivity(intent)
			}

			is PostCallAction.ShowMobileTopUp -> {
				legacyNavigationFeature.navigateToMobileTopup(
					phoneNumber = action.phoneNumber.takeIf { it.isNotBlank() },
					defaultProviderId = action.providerId,
					contactName = null,
					selectedProductSku = action.productSku,
				)
			}

			// No navigation is performed for Close.
			PostCallAction.Close -> {
				// Nothing to do here
			}
		}
	}

	/**
	 * The LOADING default is used from onCreate before any state is collected, so the call starts
	 * with the default bar style.
	 */
	private fun applySystemBarsStyle(screen: CallActivityUiState.Screen = CallActivityUiState.Screen.LOADING) {
		if (screen == CallActivityUiState.Screen.CALL) {
			applyCallSystemBarsStyle()
		} else {
			applyDefaultSystemBarsStyle()
		}
	}

	/**
	 * Dark style keeps light icons on transparent bars regardless of the system theme. Disabling
	 * contrast enforcement on API 29+ stops the system drawing a scrim behind the navigation bar.
	 */
	private fun applyCallSystemBarsStyle() {
		enableEdgeToEdge(
			statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
			navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
		)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			window.isNavigationBarContrastEnforced = false
		}
	}

	@Suppress("KotlinConstantConditions")
	private fun applyDefaultSystemBarsStyle() {
		// Auto style picks icon colour from the system's light or dark mode, with both bar colours
		// transparent.
		enableEdgeToEdge(
			statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
			navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
		)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			window.isNavigationBarContrastEnforced = false
		}
	}
}
