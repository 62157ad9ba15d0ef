/*
 * Renders the top-up history screen entirely from state its caller passes in: a scaffold with a
 * top bar and a snackbar host, then either a loading placeholder or a scrolling list. The list
 * starts with the recent-numbers row and continues with one section per history key. User actions
 * leave only through the callback parameters, so the screen keeps no state of its own beyond the
 * snackbar host. A dialog about the last selected number is drawn on top while its flag is set.
 * Mock builders and two previews at the end show the loading and filled states.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.feature.mobile.top.up.domain.models.RecentTopUpModel
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryItemStatus
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem
import com.soldetix.android.feature.mobile.top.up.ui.screens.history.components.RecentTopUpNumbers

/**
 * Two flags control loading separately. isEnabled drives the scaffold's own loading state through
 * its negation, while isLoading swaps the list for TopUpHistoryLoadingView, so both can be active
 * at once. The default snackBarHostState is remembered per composition; a caller passes its own to
 * show snackbars from outside.
 */
@Composable
fun TopUpHistoryView(
    isLoading: Boolean,
    isEnabled: Boolean,
    showNoProvidersDialog: Boolean,
    lastSelectedNumber: String,
    recentsList: List<RecentTopUpModel>,
    historyItems: Map<String, List<TopUpHistoryUiItem>>,
    onBackClick: () -> Unit,
    onNewTopUpClicked: () -> Unit,
    onNumberClicked: (String) -> Unit,
    onTopUpHistoryItemClicked: (TopUpHistoryUiItem) -> Unit,
    onNoProvidersDialogDismiss: () -> Unit,
    snackBarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    YollaScaffold(
        snackbarHost = {
            SnackbarHost(snackBarHostState, snackbar = { Snackbar(it) })
        },
        topBar = {
            YollaTopBar(
                stringResource(com.soldetix.android.strings.R.string.mobile_top_up_send_mobile_top_up),
                onBackClick = onBackClick,
            )
        },
        isLoading = !isEnabled,
    ) {
        // When isLoading is true, neither the recents nor the history is drawn, even if both lists
        // hold items.
        if (isLoading) {
            TopUpHistoryLoadingView()
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The recents row is the first item. Its 8 dp spacer adds to the 16 dp item
                // spacing, giving 24 dp before the first section. With an empty history map, this
                // is the only item shown.
                item {
                    RecentTopUpNumbers(recentsList, onNewTopUpClicked, onNumberClicked)
                    VerticalSpacer(8.dp)
                }
                // One section per date key
                historyItems.forEach { entry ->
                    item {
                        // Each section is a single lazy item, so all rows for one key are composed
                        // together. Sections appear in the map's iteration order, which for mapOf
                        // is insertion order.
                        TopUpHistorySection(entry.key, entry.value, onTopUpHistoryItemClicked)
                    }
                }
            }
        }
    }

    // The Box comes after the scaffold and fills the screen, so the dialog is drawn above the
    // whole scaffold rather than inside its content.
    Box(modifier = Modifier.fillMaxSize()) {
        // Dismissing only calls onNoProvidersDialogDismiss; the dialog stays on screen until the
        // caller sets showNoProvidersDialog to false.
        if (showNoProvidersDialog) {
            YollaInfoDialog(
                stringResource(com.soldetix.android.contact.picker.R.string.mobile_top_up_top_up_unavailable),
                stringResource(com.soldetix.android.contact.picker.R.string.mobile_top_up_number_is_not_eligible, lastSelectedNumber),
                onNoProvidersDialogDismiss,
            )
        }
    }
}

// ============================================================================
// Preview Mocks — used by previews
// ============================================================================

fun createMockTopUpHistoryMap(): Map<String, List<TopUpHistoryUiItem>> =
    mapOf("20 JUNE 2025" to createMockTopUpHistoryList())

/**
 * All three items share one status. Only the third sets avatarDrawableRes, so the preview shows
 * rows both with and without a drawable avatar.
 */
fun createMockTopUpHistoryList(): List<TopUpHistoryUiItem> = listOf(
    TopUpHistoryUiItem(name = TextResource("Sophia"), phone = "+35712345674", amount = "$8.00", status = TopUpHistoryItemStatus.Sent, avatarUri = null, avatarDrawableRes = null),
    TopUpHistoryUiItem(name = TextResource("Sample name"), phone = "+35712345678", amount = "$9.00", status = TopUpHistoryItemStatus.Sent, avatarUri = null, avatarDrawableRes = null),
    TopUpHistoryUiItem(
        name = TextResource("Sophia"), phone = "+35712345628", amount = "$12.00",
        status = TopUpHistoryItemStatus.Sent, avatarUri = null, avatarDrawableRes = com.soldetix.android.contact.picker.R.drawable.avatar,
    ),
)

/**
 * In the loading preview, the placeholder replaces the list, while isEnabled = true keeps the
 * scaffold's own loading state off.
 */
@Preview(name = "History Screen - Loading")
@Composable
private fun Prev1() { MainTheme { TopUpHistoryView(
    isLoading = true, isEnabled = true, showNoProvidersDialog = false, lastSelectedNumber = "35. 12345 6789",
    recentsList = emptyList(), historyItems = emptyMap(),
    onBackClick = {}, onNewTopUpClicked = {}, onNumberClicked = {},
    onTopUpHistoryItemClicked = {}, onNoProvidersDialogDismiss = {},
) } }

/**
 * In the filled preview, the recents row holds the new-top-up entry and one contact, followed by a
 * single dated section of three items.
 */
@Preview(name = "History Screen - With Data")
@Composable
private fun Prev2() { MainTheme { TopUpHistoryView(
    isLoading = false, isEnabled = true, showNoProvidersDialog = false, lastSelectedNumber = "35. 12345 6789",
    recentsList = createPreviewHistory(), historyItems = createMockTopUpHistoryMap(),
    onBackClick = {}, onNewTopUpClicked = {}, onNumberClicked = {},
    onTopUpHistoryItemClicked = {}, onNoProvidersDialogDismiss = {},
) } }

/** Recent recipients for the previews: the "New top up" entry and one contact. */
private fun createPreviewHistory(): List<RecentTopUpModel> = listOf(
    RecentTopUpModel(RecentTopUpModel.RecentsItemClickAction.NewTopUp, TextResource.EMPTY, null, null, ""),
    RecentTopUpModel(RecentTopUpModel.RecentsItemClickAction.RepeatTopUp, TextResource("Sophia"), null, null, "+35712345674"),
)
