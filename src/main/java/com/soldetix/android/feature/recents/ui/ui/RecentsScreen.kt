/*
 * Hosts the recents screen. It collects the view model's state in a lifecycle-aware way and passes
 * most list actions straight to view model methods. Two actions are handled here instead: opening
 * the add-credits activity, and copying a number to the clipboard and then showing a snackbar. The
 * view model is built with the optional import id as its parameter, and its onResume runs on every
 * resume.
 */
package com.soldetix.android.feature.recents.ui.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.components.showSnackbar
import com.soldetix.android.feature.recents.ui.R
import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Koin supplies both the view model and the add-credits feature by default, so callers usually
 * pass only the import id. Tests or previews can pass their own.
 */
@Composable
fun RecentsScreen(
    recentNumberIdFromImportIntent: Long?,
    model: RecentsViewModel = koinViewModel { parametersOf(recentNumberIdFromImportIntent) },
    feature: UiAddCreditsFeature = koinInject(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // The string is resolved here during composition because stringResource is composable and
    // cannot be called inside the coroutine launched from the copy callback.
    val copiedMessage = stringResource(R.string.feature_recents_text_number_copied)
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.onResume()
    }

    // The first argument is true only when an import id was passed in.
    RecentsView(
        recentNumberIdFromImportIntent != null,
        state = state,
        onItemClick = model::onItemClick,
        onAddCreditsClick = {
            context.startActivity(
                feature.getActivityIntent(
                    context = context,
                    friendNumber = null,
                    source = "Recents",
                    selectedProductId = null
                )
            )
        },
        onQuickActionsDismissRequest = model::onQuickActionsDismissRequest,
        onCopyNumberClick = { number ->
            copyNumberToClipboard(context, number.number)
            coroutineScope.launch {
                snackbarHostState.showSnackbar(copiedMessage, false)
            }
        },
        onDeleteItemClick = model::onDeleteItemClick,
        onConfirmDeleteItemClick = model::onConfirmDeleteItemClick,
        onDeletionDialogDismiss = model::onDeletionDialogDismiss,
        onRefresh = model::onRefresh,
        snackbarHostState = snackbarHostState
    )
}

/**
 * Writes the number as an unlabeled plain-text clip, which replaces whatever the clipboard held
 * before.
 */
private fun copyNumberToClipboard(context: Context, number: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(null, number)
    clipboard.setPrimaryClip(clip)
}
