/*
 * Shows the entry screen of a mobile top-up A/B test: it picks one of three screen variants from
 * the view model's state and shows that variant's loading placeholder until content is ready.
 * State comes from the view model's state flow, while navigation and error snackbars arrive
 * separately as one-off side effects. Those effects are collected only while the lifecycle is at
 * least STARTED. Child screens send user actions back through view model method references, and
 * the view model can answer with side effects that call the navigation callbacks passed in here.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestVariant
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.AbScreen1
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components.AbScreen1Loading
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2.AbScreen2
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2.AbScreen2Loading
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen3.AbScreen3
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen3.AbScreen3Loading
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect
import com.soldetix.android.strings.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * onGoToProviderSelect and onGoToProductSelect are handed straight to the first variant, while
 * onGoToRecipientSelect and onGoToTopUpHistory run only when the matching side effect is
 * collected.
 */
@Composable
fun AbBaseScreen(
    onBackClick: () -> Unit,
    onGoToTopUpHistory: () -> Unit,
    onGoToRecipientSelect: () -> Unit,
    onGoToProviderSelect: (phoneNumber: String, countryCode: String) -> Unit,
    onGoToProductSelect: (
        productCode: String, productOperatorId: String, phoneNumber: String
    ) -> Unit,
    model: AbBaseScreenViewModel = koinViewModel(),
) {
    // The delegated state triggers recomposition on every new value the view model emits.
    val state by model.state.collectAsState()
    // Remembered so the same host survives recomposition and a snackbar already showing is not
    // dropped.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // region SideEffect
    val sideEffects = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and the lifecycle owner, so collection restarts only if either changes.
    // repeatOnLifecycle cancels the collector below STARTED and starts it again on return, so no
    // navigation runs while the screen is stopped.
    LaunchedEffect(key1 = sideEffects, key2 = lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffects.collect { sideEffect ->
                when (sideEffect) {
                    AbBaseScreenEffect.GoToRecipientSelect -> onGoToRecipientSelect()
                    AbBaseScreenEffect.GoToTopUpHistory -> onGoToTopUpHistory()
                    is BaseTopUpSideEffect.ShowErrorSnackbar -> snackbarHostState.showSnackbar(
                        message = sideEffect.message.toString(context),
                    )
                    else -> Unit
                }
            }
        }
    }
    // Only Content can turn on the scaffold's loading flag; InitialLoading yields false because it
    // shows a variant placeholder instead.
    val isLoading = (state as? AbBaseScreenState.Content)?.isContentLoading ?: false
    // endregion
    YollaScaffold(
        topBar = {
            YollaTopBar(
                title = ContextCompat.getString(context, R.string.mobile_top_up_send_mobile_top_up),
                onBackClick = onBackClick,
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) },
            )
        },
        isLoading = isLoading,
    ) {
        when (state) {
            is AbBaseScreenState.InitialLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // An explicit cast is needed because state is a delegated property, which
                    // Kotlin cannot smart cast.
                    when ((state as AbBaseScreenState.InitialLoading).abVariant) {
                        AbTestVariant.SCREEN_1 -> AbScreen1Loading()
                        AbTestVariant.SCREEN_2 -> AbScreen2Loading()
                        AbTestVariant.SCREEN_3 -> AbScreen3Loading()
                        // An UNKNOWN variant leaves the box empty, so only the top bar is shown.
                        AbTestVariant.UNKNOWN -> {
                            /* no implementation */
                        }
                    }
                }
            }
            is AbBaseScreenState.Content -> {
                // The same explicit cast is needed here, and the variant is read from the Content
                // state.
                when ((state as AbBaseScreenState.Content).abVariant) {
                    AbTestVariant.SCREEN_1 -> {
                        // Of all the variants, only this one gets the navigation callbacks
                        // directly and reports loading changes to the view model.
                        AbScreen1(
                            onGoToProviderSelect = onGoToProviderSelect,
                            onGoToProductSelect = onGoToProductSelect,
                            onPickFromAllContactsClick = model::onGoToRecipientSelect,
                            onScreenContentLoading = model::onContentLoadingChanged,
                        )
                    }
                    // Variants 2 and 3 get only the recipient action, and it goes to the view
                    // model rather than straight to onGoToRecipientSelect.
                    AbTestVariant.SCREEN_2 -> AbScreen2(model::onGoToRecipientSelect)
                    AbTestVariant.SCREEN_3 -> AbScreen3(model::onGoToRecipientSelect)
                    // An UNKNOWN variant renders no content.
                    AbTestVariant.UNKNOWN -> {
                        /* no implementation */
                    }
                }
            }
        }
    }
}
