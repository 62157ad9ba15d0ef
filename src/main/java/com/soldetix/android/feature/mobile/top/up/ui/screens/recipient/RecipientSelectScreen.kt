/*
 * Shows the mobile top-up recipient picker and turns the view model's one-off effects into
 * navigation callbacks or snackbars. The view model's state flow drives the loader and the
 * unavailable-number dialog. Its effect flow is collected once for the life of the composition. A
 * phone number picked in the contact picker goes to the view model, which answers through state or
 * effects rather than a return value.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipient

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.dialogs.YollaInfoDialog
import com.soldetix.android.base.ui.compose.v2.YollaScaffold
import com.soldetix.android.contact.picker.ContactPickerFeature
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun RecipientSelectScreen(
    model: RecipientSelectViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onCountryCodeClick: () -> Unit,
    onRecipientSelected: (String, String, List<Provider>) -> Unit,
    onPreselectedProviderFound: (String, String, List<Provider>, Provider) -> Unit,
) {
    // Each new state emission recomposes the screen, so isLoading and the dialog flag always
    // follow the latest view model state.
    val state by model.state.collectAsState()
    // The host is remembered so a snackbar that is showing survives recomposition instead of being
    // recreated.
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Keying on Unit starts the collector once, when the screen enters composition, and cancels it
    // when the screen leaves. Because collectLatest is used, a newer effect cancels the handling
    // of the previous one.
    LaunchedEffect(Unit) {
        model.effect.collectLatest {
            when (it) {
                is RecipientSelectEffect.MoveToProviderSelection -> onRecipientSelected(
                    it.phoneNumber,
                    it.contactName.orEmpty(),
                    it.providers,
                )

                is RecipientSelectEffect.ShowError -> {
                    // The call suspends until the snackbar closes, so a following effect cuts a
                    // still-visible error short. A null contact name reaches the callbacks above
                    // as an empty string.
                    snackBarHostState.showSnackbar(
                        message = ContextCompat.getString(context, it.messageStringRes),
                        duration = SnackbarDuration.Short,
                    )
                }

                is RecipientSelectEffect.MoveWithPreselectedProvider -> onPreselectedProviderFound(
                    it.phoneNumber,
                    it.contactName.orEmpty(),
                    it.providers,
                    it.provider,
                )
            }
        }
    }

    // With showLoader true, the scaffold's loader is shown or hidden purely by state.isLoading.
    YollaScaffold(
        snackbarHost = { SnackbarHost(snackBarHostState) },
        topbar = {
            YollaTopBar(
                title = stringResource(R.string.mobile_top_up_send_mobile_top_up),
                onBackButtonClicked = onBackPressed,
            )
        },
        showLoader = true,
        isLoading = state.isLoading,
        content = {
            ContactPickerFeature.Component(
                onCountryCodeButtonClicked = onCountryCodeClick,
                onPhoneNumberSelected = model::onPhoneNumberSelected,
            )

            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The dialog stays only while the state flag is true; dismissal is just reported
                // to the view model.
                if (state.topUpUnavailableDialogVisible) {
                    YollaInfoDialog(
                        title = stringResource(R.string.mobile_top_up_top_up_unavailable),
                        message = stringResource(
                            R.string.mobile_top_up_number_is_not_eligible,
                            state.selectedPhone,
                        ),
                        onDismissRequest = model::onTopUpUnavailableDialogDismiss,
                    )
                }
            }
        },
    )
}
