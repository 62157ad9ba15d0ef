/*
 * Shows one test variant of the mobile top-up entry screen: it renders the view model's state,
 * forwards the user's taps to the model, and turns the model's side effects into the caller's
 * navigation callbacks. State flows in through collectAsState, while one-off events arrive through
 * a side-effect flow that is collected only while the lifecycle is at least STARTED. Contact
 * loading is reported upward through onScreenContentLoading. The primary button floats over the
 * content, and its measured height is fed back into the content so the list can leave room for it.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components.AbScreen1Content
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components.AbScreen1Loading
import com.soldetix.android.strings.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Draws the button's Box above the content Box that comes before it, since that sibling keeps the
 * default zIndex of 0.
 */
private val BUTTON_Z_INDEX = 1f
/**
 * Used twice: once as the button's bottom gap and again inside calculatedButtonHeight, so the
 * space the content reserves covers both the button and its gap.
 */
private val BUTTON_BOTTOM_PADDING = 32.dp

@Composable
fun AbScreen1(
    onGoToProviderSelect: (phoneNumber: String, contactName: String) -> Unit,
    onGoToProductSelect: (phoneNumber: String, contactName: String, providerId: String) -> Unit,
    onPickFromAllContactsClick: () -> Unit,
    onScreenContentLoading: (isLoading: Boolean) -> Unit,
    model: AbScreen1ViewModel = koinViewModel(),
) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    val density = LocalDensity.current

    // Starts at 0.dp, so the content reserves no space until the button has been laid out and
    // measured; remember keeps the value across recompositions.
    var calculatedButtonHeight by remember { mutableStateOf(0.dp) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The keys restart this collector if the side-effect flow or the lifecycle owner changes.
    LaunchedEffect(
        key1 = model.sideEffect,
        key2 = lifecycleOwner,
    ) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
        // returns, so no navigation callback runs while the screen is stopped.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect { event ->
                when (event) {
                    AbScreen1SideEffect.GoToAllContacts -> {
                        onPickFromAllContactsClick()
                    }
                    is AbScreen1SideEffect.NavigateToProviderSelection -> {
                        // contactName is turned into a String with the current context here, just
                        // before it is handed to the navigation callback.
                        onGoToProviderSelect.invoke(
                            event.phoneNumber,
                            event.contactName.toString(context),
                        )
                    }
                    is AbScreen1SideEffect.NavigateWithPreselectedProvider -> {
                        onGoToProductSelect.invoke(
                            event.phoneNumber,
                            event.contactName.toString(context),
                            event.providerId,
                        )
                    }
                }
            }
        }
    }

    // Runs on first composition and again on each change of isContactLoading, so the parent also
    // receives the initial value.
    LaunchedEffect(key1 = state.isContactLoading) {
        onScreenContentLoading(state.isContactLoading)
    }

    // While isLoading is true, neither the content nor the button is composed, so
    // calculatedButtonHeight keeps its last measured value.
    if (state.isLoading) {
        AbScreen1Loading()
    } else {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            AbScreen1Content(
                recentContactsList = state.recentContactsList,
                onContactClicked = model::onContactClicked,
                buttonHeight = calculatedButtonHeight,
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = BUTTON_BOTTOM_PADDING)
                    .zIndex(BUTTON_Z_INDEX),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // For example, a button 48.dp tall gives a buttonHeight of 48 + 32 = 80.dp for the
                // content.
                YollaButtonPrimary(
                    text = stringResource(R.string.mobile_top_up_ab_test_1_button),
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            // Space the content must leave free below it for the floating button
                            calculatedButtonHeight = with(density) {
                                coordinates.size.height.toDp()
                            } + BUTTON_BOTTOM_PADDING
                        },
                    onClick = model::onSendMobileTopClicked,
                )
            }
        }
    }

    // Sits outside the if/else, so the unavailable dialog can appear over either the loading view
    // or the content.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        if (state.showUnavailableTopUp) {
            YollaInfoDialog(
                title = stringResource(R.string.mobile_top_up_top_up_unavailable),
                text = stringResource(R.string.mobile_top_up_number_is_not_eligible, state.lastSelectedNumber),
                onDismissRequest = model::onTopUpUnavailableDialogDismiss,
            )
        }
    }
}
