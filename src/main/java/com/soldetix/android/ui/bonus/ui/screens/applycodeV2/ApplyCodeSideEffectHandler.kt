/*
 * Turns one-off side effects from the apply-code screen into Android actions: a toast and
 * navigation through LegacyNavigationFeature, clipboard reads, and opening URLs. The composable
 * collects the flow only while the lifecycle is at least STARTED. Collection stops when the screen
 * drops below that state and restarts when it returns. Pasted clipboard text is not written into
 * the field here. It is sent back as an InputChanged intent through onIntent, so whoever handles
 * intents keeps owning the input state.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycodeV2

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.ui.bonus.ui.screens.applycode.AppliedPromoCodeDestination
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeIntent
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeUISideEffect
import kotlinx.coroutines.flow.Flow
import org.koin.compose.koinInject

/**
 * Passed as fromLocation when an applied code leads the user to add credits.
 */
private const val ADD_CREDITS_SOURCE = "PromoCode"

@Composable
fun CollectApplyCodeSideEffects(
    sideEffectFlow: Flow<ApplyCodeUISideEffect>,
    onIntent: (ApplyCodeIntent) -> Unit,
    feature: LegacyNavigationFeature = koinInject(),
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on both the flow and the lifecycle owner, so a new flow or owner cancels the old
    // collector and starts a fresh one.
    LaunchedEffect(sideEffectFlow, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffectFlow.collect { sideEffect ->
                when (sideEffect) {
                    is ApplyCodeUISideEffect.CodeApplied -> {
                        // A null or blank message shows no toast, but navigation still happens.
                        sideEffect.message?.takeIf(String::isNotBlank)?.let { message ->
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                        // Navigation is started before the hosting Activity finishes. If the
                        // context is not an Activity, the screen stays open.
                        navigateToAppliedPromoCodeDestination(
                            destination = sideEffect.destination,
                            legacyNavigationFeature = feature,
                            ownedSubscriptionId = sideEffect.ownedSubscriptionId,
                        )
                        (context as? Activity)?.finish()
                    }

                    ApplyCodeUISideEffect.RequestPasteFromClipboard -> {
                        // An empty or blank clipboard sends no intent, so the current input is
                        // left unchanged.
                        readClipboardText(context)
                            .takeIf { it.isNotBlank() }
                            ?.let { clipboardText ->
                                onIntent(
                                    ApplyCodeIntent.InputChanged(clipboardText),
                                )
                            }
                    }

                    is ApplyCodeUISideEffect.OpenUrl -> {
                        // Any URL the side effect carries is opened with a generic view intent,
                        // not only social links.
                        context.openSocialLink(sideEffect.url)
                    }
                }
            }
        }
    }
}

private fun navigateToAppliedPromoCodeDestination(
    destination: AppliedPromoCodeDestination,
    legacyNavigationFeature: LegacyNavigationFeature,
    ownedSubscriptionId: String?,
) {
    when (destination) {
        AppliedPromoCodeDestination.Main -> legacyNavigationFeature.navigateToMain()
        AppliedPromoCodeDestination.AddCredits -> legacyNavigationFeature.navigateToAddCredits(
            fromLocation = ADD_CREDITS_SOURCE,
            awaitPromoBonus = true,
        )

        AppliedPromoCodeDestination.Subscriptions -> {
            legacyNavigationFeature.navigateToMinuteBundles(
                ownedSubscriptionId = ownedSubscriptionId,
            )
        }
    }
}

internal fun readClipboardText(context: Context): String {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Only the first clip item is read. A missing clip or an item without text gives an empty
    // string instead of null.
    return clipboardManager.primaryClip?.getItemAt(0)?.text?.toString().orEmpty()
}

internal fun Context.openSocialLink(url: String) {
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url),
        ).apply {
            // NEW_TASK lets startActivity work when the receiver is not an Activity, such as an
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        },
    )
}
