/*
 * Shows the contact picker screen and connects its view model, resolved through Koin with the
 * given params, to the stateless ContactPickerView and to the READ_CONTACTS runtime permission
 * flow. UI state is collected with lifecycle awareness and passed down, and user actions are
 * forwarded to the view model. A remembered dontAskAgain flag tracks whether the system will no
 * longer show the permission dialog, and it is rechecked on click and on resume. One-off side
 * effects from the model are handled only while the screen is at least STARTED.
 */
package com.soldetix.android.contact.picker.ui

import android.Manifest
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.OnLifecycleEvent
import com.soldetix.android.contact.picker.domain.OpenAppSettingsUseCase
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.contacts.api.models.Contact
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
internal fun ContactPickerComponent(
    params: ContactPickerParams,
    onCountryCodeClick: () -> Unit,
    onPhoneNumberSelected: (String, Contact?) -> Unit,
    model: ContactPickerViewModel = koinViewModel { parametersOf(params) },
    openAppSettingsUseCase: OpenAppSettingsUseCase = koinInject(),
    common: AnalyticsFeatureCommon = koinInject()
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not applied to
    // a stopped screen.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    // This is a precondition: the cast throws if the composable is hosted in a context that is not
    // an Activity, and the rationale checks need an Activity.
    val activity = LocalContext.current as Activity
    // remember keeps the flag across recompositions but not across configuration changes, so it
    // starts as false again afterwards.
    val dontAskAgain = remember {
        mutableStateOf(false)
    }
    // A denial without a rationale sets the flag. For example, a first denial returns a rationale
    // of true, so the flag is false. A later denial returns false, so the flag becomes true.
    val permissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            dontAskAgain.value = !isGranted &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                )
            common.actPermContactsResult(isGranted)
            // The result is logged to analytics before the view model reacts to it.
            model.onPermissionRequestingResult(isGranted)
        }

    ContactPickerView(
        state = uiState.value,
        hasContactsPermission = dontAskAgain.value,
        onCountryCodeClick = onCountryCodeClick,
        onFilterChange = model::onFilterChange,
        onRequireAccessToContactsClick = {
            dontAskAgain.value = dontAskAgain.value &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                )
            // After a permanent denial, send the user to the app settings instead of asking again
            if (dontAskAgain.value) {
                // The settings screen is the only way left to grant access once the dialog is
                // suppressed.
                openAppSettingsUseCase.invoke()
            } else {
                common.actPermContactsRequested()
                // The analytics event is recorded just before the system dialog is launched.
                permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
        },
        onContactClick = model::onContactClick,
        onNumberChoose = model::onNumberChoose,
        onNumberChooseFromContact = model::onNumberChooseFromContact,
        onNumberListDialogDismiss = model::onNumberListDialogDismiss,
    )
    val sideEffectFlow = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on the flow and the owner restarts collection if either instance changes.
    LaunchedEffect(sideEffectFlow, lifecycleOwner) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffectFlow.collect { effect ->
                when (effect) {
                    is ContactPickerUiSideEffect.PhoneNumberSelected ->
                        onPhoneNumberSelected(
                            effect.number,
                            effect.contact
                        )

                    // This effect launches the system request directly, without the dontAskAgain
                    // check or the analytics event.
                    ContactPickerUiSideEffect.RequirePermissions ->
                        permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
            }
        }
    }
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Because of the AND, a resume can only clear the flag, never set it. It clears once
            // the system would show a rationale again.
            dontAskAgain.value = dontAskAgain.value &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_CONTACTS
                )
            // The model refreshes on every resume, for example after the user returns from app
            // settings.
            model.onRefresh()
        }
    }
}
