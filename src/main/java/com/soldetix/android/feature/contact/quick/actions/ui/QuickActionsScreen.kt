/*
 * Shows a modal bottom sheet of quick actions for one phone number. The view model's state drives
 * the sheet, and each click goes either to the view model or straight to another feature's screen.
 * Call and subscribe clicks go through the view model, which answers on its side-effect flow; this
 * composable collects that flow while the screen is started and opens the matching activity. SMS,
 * top-up, add-credits and avatar clicks open their screens at once. Each path that leaves the
 * sheet calls onDismissRequest after starting the next activity, and the view model is refreshed
 * when the composable enters composition.
 */
package com.soldetix.android.feature.contact.quick.actions.ui

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.contact.card.ContactCardUIFeature
import com.soldetix.andorid.sms.SmsFeature
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.sheets.YollaModalBottomSheet
import com.soldetix.android.feature.contact.quick.actions.R
import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.subscriptions.ui.MinuteBundlesActivity
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Pause used by the expand effect below, so the sheet expands half a second after the number or
 * loading flag changes.
 */
private const val DELAY_BEFORE_EXPAND_IN_MILLISECONDS = 500L

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun QuickActionsScreen(
    contactId: Long,
    number: String,
    clickOnAvatarIsEnabled: Boolean,
    onDismissRequest: () -> Unit,
    viewModel: QuickActionsViewModel = koinViewModel(),
    callFeatureUi: CallFeatureUi = koinInject(),
    legacyNavigationFeature: LegacyNavigationFeature = koinInject(),
    smsFeature: SmsFeature = koinInject(),
    uiAddCreditsFeature: UiAddCreditsFeature = koinInject(),
    contactCardUIFeature: ContactCardUIFeature = koinInject(),
) {
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    // With partial expansion skipped, expand() in the effect below moves the sheet straight to
    // full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // A back press goes to the same dismiss callback the sheet uses when it is dismissed.
    BackHandler { onDismissRequest() }
    YollaModalBottomSheet(
        onDismissRequest = onDismissRequest,
        state = sheetState,
        containerColor = YollaSurfaceColors.surface0,
    ) {
        // Call clicks only pass false for a regular call or true for a free call to the view
        // model; no activity starts here, because the call screen opens only when a PlaceCall side
        // effect arrives.
        QuickActionsView(
            state = state.value,
            avatarClickable = clickOnAvatarIsEnabled,
            onActionClick = { action ->
                when (action) {
                    is Action.Call -> viewModel.onCallClick(false)
                    is Action.YollaFreeCall -> viewModel.onCallClick(true)
                    is Action.Sms -> {
                        context.startActivity(smsFeature.getActivityIntent(context, number))
                        onDismissRequest()
                    }

                    is Action.MobileTopup -> {
                        legacyNavigationFeature.navigateToMobileTopup(
                            phoneNumber = number,
                            defaultProviderId = action.defaultProviderId,
                            contactName = action.contactName,
                        )
                        onDismissRequest()
                    }
                }
            },
            onSubscribeNowClick = viewModel::onSubscribeNowClick,
            onAddCreditsClick = {
                context.startActivity(
                    uiAddCreditsFeature.getActivityIntent(
                        context = context,
                        friendNumber = null,
                        source = "QuickActions",
                        selectedProductId = null
                    )
                )
                onDismissRequest()
            },
            onAvatarClick = {
                // only existing contacts have a card to open
                if (contactId >= 0L) {
                    context.startActivity(
                        contactCardUIFeature.getContactCardActivityIntent(
                            context = context,
                            contactId = contactId
                        )
                    )
                    onDismissRequest()
                }
            }
        )
    }
    // alerts
    state.value.isTheNumberCorrectDialogIsVisibleInfo?.let {
        // The dialog exists only while the info object is non-null; confirming hands that same
        // object back to the view model, while dismissing calls onIncorrectNumberDialogDismiss
        // without it.
        YollaConfirmationDialog(
            title = stringResource(R.string.feature_contact_quick_actions_dialog_title_is_the_number_correct),
            text = stringResource(
                R.string.feature_contact_quick_actions_dialog_message_is_the_number_correct,
                it.phoneCode,
                it.countryName,
            ),
            okButtonName = stringResource(R.string.feature_contact_quick_actions_button_proceed),
            onOkClick = { viewModel.onIncorrectNumberDialogConfirm(it) },
            onDismissRequest = viewModel::onIncorrectNumberDialogDismiss,
        )
    }
    val sideEffect = viewModel.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // The flow and lifecycle owner are keys, so collection restarts if either changes.
    // repeatOnLifecycle cancels the collector when the screen drops below STARTED and relaunches
    // it when it is started again, so activities are not launched from a stopped screen.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            sideEffect.collect { sideEffect ->
                when (sideEffect) {
                    is QuickActionsUISideEffect.PlaceCall -> {
                        // The call source is the origin of the last recorded call meta, or null
                        // when none exists.
                        context.startActivity(
                            callFeatureUi.getCallActivityIntent(
                                context = context,
                                number = sideEffect.number,
                                isA2aCall = sideEffect.isA2aCall,
                                source = callFeatureUi.getLastCallOriginMeta()?.origin,
                            )
                        )
                        onDismissRequest()
                    }

                    is QuickActionsUISideEffect.OnSubscribeNowClick -> {
                        context.startActivity(
                            MinuteBundlesActivity.getIntent(
                                context = context,
                                country = sideEffect.country,
                                subscriptionId = sideEffect.subscriptionId,
                                openOwnedSubscription = sideEffect.isActive,
                            )
                        )
                        onDismissRequest()
                    }
                }
            }
        }
    }
    // This re-runs whenever the number or loading flag changes, and a key change cancels a pending
    // delay. For example, if the number goes from blank to filled, the sheet expands 500 ms later;
    // while it stays blank, nothing happens.
    LaunchedEffect(
        key1 = state.value.number,
        key2 = state.value.isLoading,
    ) {
        if(state.value.number.isBlank()) return@LaunchedEffect
        delay(DELAY_BEFORE_EXPAND_IN_MILLISECONDS)
        sheetState.expand()
    }
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition, so later changes to contactId or
        // number do not trigger another refresh.
        viewModel.refresh(contactId, number)
    }
}
