/*
 * Renders the bonus screen from the view model's UI state and turns the model's one-off side
 * effects into platform actions: clipboard copy, snackbar, share sheets, opening a URL or
 * navigation. Clicks are sent to the model as intents, and the model answers through its
 * side-effect flow, which is collected only while the lifecycle is at least STARTED. A refresh
 * intent is sent when the screen enters composition.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonus

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import org.koin.androidx.compose.koinViewModel

import com.soldetix.android.ui.bonus.impl.R
import com.soldetix.android.ui.bonus.ui.screens.bonusV2.shareQrImage

@Composable
fun BonusScreen(
    model: BonusViewModel = koinViewModel(),
    onCodeApplyClick: () -> Unit,
) {
    val viewContext = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the collecting coroutine below.
    val snackbarCopiedMessage = stringResource(R.string.bonus_feature_text_link_is_copied)

    val uiState by model.uiState.collectAsStateWithLifecycle()
    BonusView(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        state = uiState,
        onCodeApplyClick = onCodeApplyClick,
        onShareLinkClick = { model.onIntent(BonusIntent.ShareLink) },
        onCopyLinkClick = { model.onIntent(BonusIntent.CopyLink) },
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and lifecycle owner so collection restarts if either changes;
    // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and restarts it
    // on return, so no platform action is launched while the screen is stopped.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect {
                when (it) {
                    is BonusUISideEffect.CopyLink -> {
                        copyLink(viewContext, it.link)
                    }
                    BonusUISideEffect.ShowLinkCopiedSnackbar -> {
                        // showSnackbar suspends until the snackbar is dismissed, so later side
                        // effects in this collector wait behind it.
                        snackbarHostState.showSnackbar(snackbarCopiedMessage)
                    }
                    is BonusUISideEffect.ShareLink -> {
                        shareLink(viewContext, it.message)
                    }
                    BonusUISideEffect.NavigateToApplyCode -> onCodeApplyClick()
                    is BonusUISideEffect.OpenUrl -> {
                        viewContext.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(it.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    }
                    is BonusUISideEffect.ShareQr -> viewContext.shareQrImage(it.bitmap, it.message)
                }
            }
        }
    }
    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        model.onIntent(BonusIntent.Refresh)
    }
}

@Suppress("SameParameterValue")
private fun shareLink(context: Context, message: String) {
    // Wraps the plain-text send intent in a chooser titled from a string resource, so the user
    // picks the target app.
    context.startActivity(
        Intent.createChooser(
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, message)
                type = "text/plain"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
            context.getString(R.string.bonus_feature_button_text_share_chooser_title),
        ),
    )
}

/**
 * Sets the link as an unlabelled plain-text primary clip, replacing whatever was on the clipboard
 * before.
 */
@Suppress("SameParameterValue")
private fun copyLink(context: Context, link: String) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText(null, link))
}
