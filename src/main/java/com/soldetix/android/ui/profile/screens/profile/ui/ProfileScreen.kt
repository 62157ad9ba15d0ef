/*
 * Draws the profile screen by collecting ProfileViewModel's uiState into ProfileView. Navigation
 * callbacks from the caller pass straight through, while logout, refresh and avatar events go to
 * the view model. Tapping the avatar opens the system image picker, and a picked image's URI is
 * handed to onChangeAvatarImage. Errors arrive as one-off events on the view model's sideEffect
 * stream and are shown as error snackbars on the host taken from LocalSnackbarHostState.
 */
package com.soldetix.android.ui.profile.screens.profile.ui

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.profile.screens.main.ui.LocalSnackbarHostState
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ProfileScreen(
    onPaymentSettingsClick: () -> Unit,
    onNameClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onEmailClick: () -> Unit,
    onSupportClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onMyDataClick: () -> Unit,
    onLegalAndInfoClick: () -> Unit,
    viewModel: ProfileViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so state only updates while the
    // screen is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState: SnackbarHostState = LocalSnackbarHostState.current

    val context = LocalContext.current

    // The launcher is remembered across recompositions, and a cancelled pick or a result without
    // data is ignored.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data !== null) {
            result?.data?.data?.let { uri ->
                viewModel.onChangeAvatarImage(uri)
            }
        }
    }

    ProfileView(
        state = state,
        onPaymentSettingsClick = onPaymentSettingsClick,
        onNameClick = onNameClick,
        onPhoneClick = onPhoneClick,
        onEmailClick = onEmailClick,
        onSupportClick = onSupportClick,
        onLanguageClick = onLanguageClick,
        onNotificationsClick = onNotificationsClick,
        onMyDataClick = onMyDataClick,
        onLegalAndInfoClick = onLegalAndInfoClick,
        onLogoutConfirm = viewModel::onLogoutConfirm,
        onRefresh = viewModel::onRefresh,
        onAvatarClick = {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            launcher.launch(intent)
        }
    )

    // The key is a constant, so collection starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(true) {
        viewModel.sideEffect.collect {
            when (it) {
                is ProfileUISideEffect.ShowError -> {
                    // The TextResource is turned into a string with the composition's Context only
                    // when it is shown.
                    snackbarHostState.showErrorSnackbar(it.message.toString(context))
                }
            }
        }
    }
}
