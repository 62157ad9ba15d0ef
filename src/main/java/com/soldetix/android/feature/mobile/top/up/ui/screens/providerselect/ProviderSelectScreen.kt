/*
 * Shows the list of mobile operators for a phone number and reports the user's choice.
 * ProviderSelectScreen gets its view model from Koin in the scope of the hosting context, so that
 * context must implement AndroidScopeComponent, and passes the phone number as a parameter. While
 * the state is loading it shows a loading view; after that it hands the providers and the selected
 * id to ProviderSelectContent, which lays out one ProviderRow per provider. A tap goes first to
 * the view model and then to the caller, and a navigation effect from the view model becomes a
 * call to onNavigateToTopUpSelect.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import coil3.compose.AsyncImage
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpScreen
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect

/**
 * Экран выбора оператора мобильной связи.
 */
@Composable
fun ProviderSelectScreen(
    phoneNumber: String,
    onProviderSelected: (Provider) -> Unit,
    onNavigateToTopUpSelect: (String) -> Unit,
    onBackClick: () -> Unit,
    model: ProviderSelectViewModel = koinViewModel(
        scope = (LocalContext.current as AndroidScopeComponent).scope,
    ) { parametersOf(phoneNumber) },
) {
    // Recomposes whenever the view model publishes a new state, so the loading switch and the
    // shown selection follow it.
    val state by model.state.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the effect flow and the lifecycle owner, so collection restarts if either changes
    // instead of keeping an old subscription.
    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        // Collection runs only while the lifecycle is at least STARTED and is cancelled below
        // that, so navigation is not triggered from a stopped screen.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Only NavigateToTopUpSelect is acted on here, and every other effect falls through to
            // Unit; the same flow is also handed to BaseTopUpScreen through sideEffects.
            model.sideEffect.collect { effect ->
                when (effect) {
                    is ProviderSelectEffect.NavigateToTopUpSelect ->
                        onNavigateToTopUpSelect(effect.providerId)
                    else -> Unit
                }
            }
        }
    }

    if (state.isLoading) {
        ProviderSelectLoading()
    } else {
        // The combined callback updates the view model before notifying the caller, so the
        // selection is already recorded when the outer handler runs.
        ProviderSelectContent(
            providers = state.providers,
            selectedProviderId = state.selectedProviderId,
            onProviderSelected = { provider ->
                model.onProviderSelected(provider)
                onProviderSelected(provider)
            },
            onBackClick = onBackClick,
            sideEffects = model.sideEffect,
        )
    }
}

@Composable
internal fun ProviderSelectContent(
    providers: List<Provider>,
    selectedProviderId: String?,
    onProviderSelected: (Provider) -> Unit,
    onBackClick: () -> Unit,
    sideEffects: Flow<BaseTopUpSideEffect>,
) {
    // The title and back handling are delegated to BaseTopUpScreen, which also receives the
    // side-effect flow.
    BaseTopUpScreen(
        title = stringResource(R.string.mobile_top_up_choose_operator),
        onBackClick = onBackClick,
        flow = sideEffects,
    ) {
        YollaShapeContainer(modifier = Modifier.padding(top = 16.dp)) {
            LazyColumn {
                // Rows are keyed by provider id so each row keeps its identity when the list is
                // refreshed. The selection check needs a non-null id: without it, a provider whose
                // id is null would match a null selectedProviderId and show as selected.
                items(
                    items = providers,
                    key = { it.id.orEmpty() },
                ) { provider ->
                    ProviderRow(
                        provider = provider,
                        isSelected = provider.id != null && provider.id == selectedProviderId,
                        onClick = { onProviderSelected(provider) },
                    )
                }
            }
        }
    }
}

@Composable
private fun ProviderRow(
    provider: Provider,
    isSelected: Boolean,
    onClick: (Provider) -> Unit,
) {
    // The operator name is the leading text, with a null name shown as empty; the trailing slot
    // holds the logo and, for the selected row, a check mark.
    YollaListRow(
        onClick = { onClick(provider) },
        leading = {
            Text(
                text = provider.name.orEmpty(),
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )
        },
        trailing = {
            if (!provider.image.isNullOrBlank()) {
                // Loaded only for a non-blank image value, so a provider without a logo gets no
                // empty image slot; the height is fixed at 24dp.
                AsyncImage(
                    model = provider.image,
                    contentDescription = null,
                    modifier = Modifier.height(24.dp),
                )
            }
            if (isSelected) {
                // The gap sits inside the selected branch, so it is added only when the check mark
                // is drawn.
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_check_mark),
                    contentDescription = null,
                    tint = YollaIconColors.brand500,
                )
            }
        },
    )
}

@Preview
@Composable
private fun ProviderRowPreview() {
    MainTheme {
        // Previews a selected row with no image, which shows the check mark path without a logo.
        ProviderRow(
            provider = Provider(id = "id", name = "Domestic", image = null, default = null),
            isSelected = true,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun Prev1() {
    MainTheme {
        // Uses the default UI state's provider list, no selection and an empty effect flow, so
        // nothing navigates in the preview.
        ProviderSelectContent(
            providers = ProviderSelectUiState().providers,
            selectedProviderId = null,
            onProviderSelected = {},
            onBackClick = {},
            sideEffects = emptyFlow(),
        )
    }
}
