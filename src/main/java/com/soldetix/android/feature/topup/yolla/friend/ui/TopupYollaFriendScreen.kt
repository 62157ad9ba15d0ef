/*
 * Shows a contact picker for choosing the phone number of a friend to top up, with a top bar and a
 * dialog for numbers that cannot be used. The view model filters the listed contacts and receives
 * the chosen number. Its state decides whether the dialog is shown, and its side-effect flow
 * decides when to open the add-credits activity. The screen only renders that state and relays
 * events.
 */
package com.soldetix.android.feature.topup.yolla.friend.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.contact.picker.ContactPickerFeature
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.topup.yolla.friend.impl.R
import com.soldetix.android.strings.R as StringsR
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Both the view model and the add-credits feature default to Koin-resolved instances, so a caller
 * can pass its own.
 */
@Composable
fun TopupYollaFriendScreen(
    onBackClick: () -> Unit,
    model: TopupYollaFriendViewModel = koinViewModel(),
    feature: UiAddCreditsFeature = koinInject(),
) {
    val context = LocalContext.current
    // The state is collected with lifecycle awareness, so the UI stops receiving updates while the
    // screen is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Starts from the picker defaults, which use prices as the country source. It overrides
        // the search hint and the contact filter, and places the top bar in the content slot.
        ContactPickerFeature.Component(
            params = ContactPickerParams.getDefault(
                countriesSource = CountriesSource.PRICES,
            ).copy(
                searchFieldSupportingText = TextResource(R.string.payment_for_friend_message),
                customContactsFilter = model::filterYollaContacts,
            ),
            content = {
                YollaTopBar(
                    title = stringResource(StringsR.string.payment_for_friend),
                    onBackClick = onBackClick,
                )
            },
            onPhoneNumberSelected = model::onPhoneNumberSelected,
        )
        // The dialog shows only while the state holds a phone number, and that number is inserted
        // into the message text.
        state.notRegisteredInYollaDialogForPhone?.let { phoneNumber ->
            YollaInfoDialog(
                title = stringResource(StringsR.string.payment_for_friend_not_supported_title),
                text = stringResource(StringsR.string.payment_for_friend_not_supported_message, phoneNumber),
                onDismissRequest = model::onNotRegisteredInYollaDialogDismiss,
            )
        }
    }
    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Side effects are collected only while the lifecycle is at least STARTED
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect {
                when (it) {
                    is TopupYollaFriendUiSideEffect.PhoneNumberSelected -> {
                        // Builds the add-credits intent from the selected number and the fixed
                        // label "Topup Yolla Friend", with null as the last argument.
                        val intent = feature.getActivityIntent(
                            context,
                            it.phoneNumber,
                            "Topup Yolla Friend",
                            null,
                        )
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}
