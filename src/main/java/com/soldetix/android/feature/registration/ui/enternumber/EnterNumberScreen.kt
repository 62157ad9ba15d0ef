/*
 * Hosts the phone-number entry step of registration. It renders EnterNumberView from the view
 * model's state and turns the view model's one-shot side effects into system actions. On entry it
 * fetches a phone-number-hint IntentSender once and keeps it in state, so that when the auto-fill
 * dialog is confirmed the view model learns whether the hint picker can be offered. Side effects
 * drive three launchers: the reader's single runtime permission, the call-intercept permissions,
 * and the hint picker. Their results flow back into the view model and into analytics. An error
 * snackbar's action opens a contact-support bottom sheet that is held in local state.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageManager

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.soldetix.android.base.ui.compose.components.YollaSnackBar
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.country.picker.CountryPickerHostActivity
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.impl.R
import com.soldetix.android.feature.registration.utils.CallInterceptPermissions
import com.soldetix.android.feature.registration.utils.DevicePhoneNumberReader

import kotlinx.coroutines.delay

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Milliseconds each launch branch in the side-effect collector waits after the in-app dialog that
 * triggered it is dismissed, before it opens a system prompt.
 */
private const val DIALOG_DISMISS_TO_LAUNCH_DELAY_MS = 300L

/**
 * Label passed as permissionName to analytics for the hint picker, which is not a runtime
 * permission, so its requested, accepted and declined events have a fixed name to report.
 */
private const val PHONE_NUMBER_HINT = "PHONE_NUMBER_HINT"

@Composable
fun EnterNumberScreen(
    onContinue: (phoneNumber: String, verificationType: VerificationType) -> Unit,
    viewModel: EnterNumberViewModel = koinViewModel(),
    intercom: IntercomFeature = koinInject(),
    deeplinkHandler: DeeplinkHandler = koinInject(),
    analyticsFeatureAccount: AnalyticsFeatureAccount = koinInject(),
    analyticsRegistration: AnalyticsFeatureRegistration = koinInject(),
    devicePhoneNumberReader: DevicePhoneNumberReader = koinInject()
) {
    val context = LocalContext.current

    // Both objects are remembered so they survive recomposition; they also key the LaunchedEffect
    // below, and new instances would refetch the hint intent.
    val signInClient = remember { Identity.getSignInClient(context) }
    val request =
        remember {
            GetPhoneNumberHintIntentRequest.builder()
                .build()
        }

    // Stays null until the hint request succeeds; a failure leaves it null, so
    // phoneNumberHintIsAvailable is false and ShowSystemNumberPicker does nothing.
    val phoneNumberHintIntentSender: MutableState<IntentSender?> = remember { mutableStateOf(null) }

    // Only a success listener is attached, so a failed request is silent and simply leaves the
    // sender null.
    LaunchedEffect(signInClient, request) {
        signInClient.getPhoneNumberHintIntent(request)
            .addOnSuccessListener { phoneNumberHintIntentSender.value = it.intentSender }
    }

    // Picker results count as declined in three cases: a non-OK result code, an exception thrown
    // by getPhoneNumberFromIntent (caught by runCatching and turned into null), or a blank string.
    // Only a non-blank number reaches the view model.
    val systemNumberPickerLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult()
        ) { activityResult ->
            val value =
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    runCatching { signInClient.getPhoneNumberFromIntent(activityResult.data) }
                        .getOrNull()
                } else {
                    null
                }
            if (value.isNullOrBlank()) {
                analyticsRegistration.permissionDeclined(permissionName = PHONE_NUMBER_HINT)
            } else {
                analyticsRegistration.permissionAccepted(permissionName = PHONE_NUMBER_HINT)
                viewModel.onPhoneNumberReadFromDevice(value)
            }
        }

    // On grant, the number is read synchronously through the reader and passed to the view model
    // as returned; on denial, the view model is told so it can continue without a prefilled
    // number.
    val phoneNumberPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (!granted) {
                analyticsRegistration.permissionDeclined(devicePhoneNumberReader.requiredPermission)
                // The user has rejected number reading, so we go on without pre-filling the phone number
                viewModel.onReadNumberPermissionDeclined()
            } else {
                analyticsRegistration.permissionAccepted(devicePhoneNumberReader.requiredPermission)
                val phoneNumber = devicePhoneNumberReader.read(context)
                viewModel.onPhoneNumberReadFromDevice(phoneNumber)
            }
        },
    )
    // Each entry in the result map is logged as accepted or declined on its own, then the view
    // model is notified once with no arguments, whatever the mix of outcomes.
    val flashCallPermissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissionResults ->
        permissionResults.forEach { (permission, isAccepted) ->
            if (isAccepted) {
                analyticsRegistration.permissionAccepted(permissionName = permission)
            } else {
                analyticsRegistration.permissionDeclined(permissionName = permission)
            }
        }
        viewModel.onCallInterceptPermissionResult()
    }

    // collectAsStateWithLifecycle stops collecting below STARTED, so state updates pause while the
    // screen is in the background.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the side-effect coroutine below.
    val contactSupportSnackbarActionText = stringResource(R.string.feature_registration_snackbar_text_contact_support)
    // Plain remember, not a saveable one, so an open sheet closes if the activity is recreated;
    // only the snackbar action sets it to true.
    val isContactSupportBottomSheetVisible = remember { mutableStateOf(false) }

    // Most callbacks go straight to the view model. The auto-fill confirm is wrapped to pass
    // whether a hint sender exists. Country choice starts CountryPickerHostActivity with
    // startActivity, and no result callback is registered here.
    EnterNumberView(
        state = uiState.value,
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.imePadding(),
                snackbar = { YollaSnackBar(it) },
            )
        },
        onCountryChooserClick = {
            val intent = CountryPickerHostActivity.intent(
                context = context,
                source = CountriesSource.REGISTRATION,
            )
            context.startActivity(intent)
        },
        onConfirmClick = viewModel::onConfirmClick,
        onNumberChange = viewModel::onNumberChange,
        onAllowToAutomaticallyFillNumberDialogConfirm = {
            viewModel.onAllowToAutomaticallyFillNumberDialogConfirm(
                phoneNumberHintIsAvailable = phoneNumberHintIntentSender.value != null,
            )
        },
        onAllowToAutomaticallyFillNumberDialogCancel = viewModel::onAllowToAutomaticallyFillNumberDialogCancel,
        onAllowToAccessCallLogDataDialogDismiss = viewModel::onAllowToAccessCallLogDataDialogDismiss,
        onAllowToAccessCallLogDataDialogConfirm = viewModel::onAllowToAccessCallLogDataDialogConfirm,
        onNumberConfirmationDialogCancel = viewModel::onNumberConfirmationDialogCancel,
        onNumberConfirmedFromDialog = viewModel::onNumberConfirmedFromDialog,
    )

    // Each sheet action closes the sheet before it opens the FAQ link or the messenger, so the
    // sheet is not left showing behind them.
    if (isContactSupportBottomSheetVisible.value) {
        ContactSupportBottomSheet(
            onDismissRequest = { isContactSupportBottomSheetVisible.value = false },
            onFaqClick = {
                isContactSupportBottomSheetVisible.value = false
                deeplinkHandler.handleWebLink("https://support.example/app/faq/android/")
                analyticsFeatureAccount.supportFAQVisited()
            },
            onContactSupportClick = {
                isContactSupportBottomSheetVisible.value = false
                analyticsRegistration.preloginSupportContact()
                intercom.displayMessenger()
            }
        )
    }

    val sideEffects = viewModel.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect restarts if the side-effect flow or the lifecycle owner changes.
    LaunchedEffect(sideEffects, lifecycleOwner) {
        // Collection runs only while the screen is at least STARTED and is cancelled on stop, so
        // no launcher is fired from here for a stopped screen.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Effects are handled one at a time, so a delay or an awaited snackbar holds back any
            // effect that follows.
            sideEffects.collect { sideEffect ->
                when (sideEffect) {
                    is EnterNumberUISideEffect.GoToNumberVerification ->
                        onContinue(sideEffect.number, sideEffect.initVerificationType)

                    is EnterNumberUISideEffect.ShowError -> {
                        // The snackbar result is awaited before the next effect is taken.
                        val result =
                            snackbarHostState.showErrorSnackbar(
                                message = sideEffect.message.toString(context),
                                actionLabel = contactSupportSnackbarActionText,
                                duration = SnackbarDuration.Short,
                                withDismissAction = true,
                            )
                        // Only a tap on the action opens the sheet; a dismissal or a timeout
                        // leaves it closed.
                        if (result == SnackbarResult.ActionPerformed) {
                            isContactSupportBottomSheetVisible.value = true
                        }
                    }

                    EnterNumberUISideEffect.RequestPhoneNumberPermission -> {
                        delay(DIALOG_DISMISS_TO_LAUNCH_DELAY_MS)
                        // The request is logged just before launch, so the requested event pairs
                        // with the accepted or declined event from the launcher callback.
                        analyticsRegistration.permissionRequested(devicePhoneNumberReader.requiredPermission)
                        phoneNumberPermissionLauncher.launch(devicePhoneNumberReader.requiredPermission)
                    }

                    EnterNumberUISideEffect.RequestCallInterceptPermissions -> {
                        delay(DIALOG_DISMISS_TO_LAUNCH_DELAY_MS)
                        // Permissions that are already granted are filtered out, so only the
                        // missing ones are logged and requested. For example, with three
                        // permissions of which one is granted, two are logged and two are
                        // requested.
                        val permissionsToRequest = CallInterceptPermissions.permissions.filter {
                            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
                        }.toTypedArray()
                        permissionsToRequest.forEach { permission ->
                            analyticsRegistration.permissionRequested(permission)
                        }
                        flashCallPermissionsLauncher.launch(permissionsToRequest)
                    }

                    EnterNumberUISideEffect.ShowSystemNumberPicker -> {
                        delay(DIALOG_DISMISS_TO_LAUNCH_DELAY_MS)
                        // If the hint fetch never succeeded, nothing is logged or launched and the
                        // launcher callback does not run, so the view model gets no picker result
                        // for this effect.
                        phoneNumberHintIntentSender.value?.let {
                            analyticsRegistration.permissionRequested(permissionName = PHONE_NUMBER_HINT)
                            systemNumberPickerLauncher.launch(
                                IntentSenderRequest
                                    .Builder(it)
                                    .build(),
                            )
                        }
                    }
                }
            }
        }
    }

}
