/*
 * Shows the bonus screen from the view model's state, with a banners slot and a snackbar host in
 * the bottom bar. Each user action becomes a BonusIntent sent to the view model. A QR share sheet
 * is shown whenever the state holds a QR link. One-off side effects are collected separately, and
 * a refresh is requested when the screen enters composition.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.andorid.ui.banners.UiBannersFeature
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.strings.R
import com.soldetix.android.ui.bonus.ui.screens.bonus.BonusIntent
import com.soldetix.android.ui.bonus.ui.screens.bonus.BonusViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Location handed to the banners feature through UiBannersScreenArgs.
 */
private const val BANNERS_LOCATION = "bonus"

@Composable
fun BonusScreenV2(
    onBack: (() -> Unit)? = null,
    compact: Boolean = false,
    model: BonusViewModel = koinViewModel(),
    handler: DeeplinkHandler = koinInject(),
    feature: UiBannersFeature = koinInject(),
) {
    // Remembered so it survives recomposition. The SnackbarHost and CollectBonusSideEffects must
    // share this one instance for shown messages to appear.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here because stringResource only works during composition; the side-effect
    // collector gets the plain text.
    val linkCopiedText = stringResource(R.string.bonus_feature_text_link_is_copied)
    // Collection pauses while the lifecycle is below STARTED, so state updates are not drawn in
    // the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    BonusViewV2(
        bonusAmount = uiState.bonusAmount,
        refLink = uiState.link,
        isReferralCodeAvailable = uiState.isReferralCodeAvailable,
        banner = {
            feature.BannersScreen(
                args = UiBannersScreenArgs(BANNERS_LOCATION),
                false,
                true,
                false,
            )
        },
        onBackClick = onBack,
        applySystemBarsPadding = compact,
        onInfoClick = { model.onIntent(BonusIntent.ShowInfo) },
        onReferralCodeClick = { model.onIntent(BonusIntent.OpenApplyCode) },
        onCopyLinkClick = { model.onIntent(BonusIntent.CopyLink) },
        onShareLinkClick = { model.onIntent(BonusIntent.ShareLink) },
        onShareQrClick = { link -> model.onIntent(BonusIntent.ShowQrBottomSheet(link)) },
        bottomBar = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        },
    )

    // The sheet stays up while qrBottomSheetLink is non-null. Dismissal only sends an intent, so
    // the sheet closes once the state clears the link.
    uiState.qrBottomSheetLink?.let {
        // The QR ImageBitmap is turned into an Android Bitmap before it goes into ShareQr.
        ShareQrBottomSheet(
            bonusAmount = uiState.bonusAmount,
            qrData = it,
            onDismissRequest = { model.onIntent(BonusIntent.DismissQrBottomSheet) },
            onShareQRCodeClick = { qrImage ->
                model.onIntent(BonusIntent.ShareQr(qrImage.asAndroidBitmap()))
            },
        )
    }

    CollectBonusSideEffects(
        sideEffectFlow = model.sideEffect,
        snackbarHostState = snackbarHostState,
        copiedMessage = linkCopiedText,
        deeplinkHandler = handler,
    )

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.onIntent(BonusIntent.Refresh)
    }
}
