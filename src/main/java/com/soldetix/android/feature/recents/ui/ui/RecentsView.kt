/*
 * Renders the recent-calls screen in Compose, either embedded inside another screen or as a
 * standalone scaffold. RecentsView chooses the host container and hands off to RecentsContent,
 * which branches on the RecentsUIState variant. Loading shows placeholder shapes. The empty state
 * shows an illustration, with an add-credits button when the balance is zero. A list shows titled
 * sections of call rows, each with copy and delete context-menu entries. Outside embedded mode,
 * both the empty and list content sit inside pull-to-refresh. Every user action goes out through a
 * callback, and the deletion dialog and quick-actions sheet appear only when the matching state
 * fields are set.
 */
package com.soldetix.android.feature.recents.ui.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaConfirmationDialog
import com.soldetix.android.base.ui.compose.v3.listrow.YollaContextMenuItem
import com.soldetix.android.feature.contact.quick.actions.ContactQuickActionsFeature
import com.soldetix.android.feature.recents.ui.R
import com.soldetix.android.feature.recents.ui.ui.components.RecentsItemForEmbeddedScreen
import com.soldetix.android.feature.recents.ui.ui.components.RecentsItemRegular
import java.time.LocalDateTime

/**
 * In embedded mode the caller's modifier goes on an outer Box, and the content gets its own
 * surface1 background and 16dp horizontal padding. The snackbar is overlaid at the bottom centre
 * of that Box. In standalone mode a Scaffold hosts the snackbar, and the caller's modifier is
 * applied to the content together with the scaffold's inner padding.
 */
@Composable
fun RecentsView(
    embedded: Boolean,
    state: RecentsUIState,
    modifier: Modifier = Modifier,
    onItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onAddCreditsClick: () -> Unit,
    onQuickActionsDismissRequest: () -> Unit,
    onCopyNumberClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onDeleteItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onConfirmDeleteItemClick: (String) -> Unit,
    onDeletionDialogDismiss: () -> Unit,
    onRefresh: () -> Unit,
    snackbarHostState: SnackbarHostState
) {
    if (embedded) {
        Box(
            modifier,
        ) {
            RecentsContent(
                embedded,
                state,
                Modifier
                    .background(YollaSurfaceColors.surface1)
                    .padding(
                        horizontal = 16.dp,
                    ),
                onItemClick,
                onAddCreditsClick,
                onQuickActionsDismissRequest,
                onCopyNumberClick,
                onDeleteItemClick,
                onConfirmDeleteItemClick,
                onDeletionDialogDismiss,
                onRefresh,
            )
            // Declared after the content so it draws on top of the list inside the same Box.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
            )
        }
    } else {
        // Zero content window insets mean the scaffold padding reflects only the snackbar slot and
        // adds no system-bar insets. The test tag sits on the Scaffold itself, not on the caller's
        // modifier.
        Scaffold(
            modifier = Modifier.yollaTestTag("screen_recents"),
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = YollaSurfaceColors.surface0,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            RecentsContent(
                false,
                state,
                modifier.padding(padding),
                onItemClick,
                onAddCreditsClick,
                onQuickActionsDismissRequest,
                onCopyNumberClick,
                onDeleteItemClick,
                onConfirmDeleteItemClick,
                onDeletionDialogDismiss,
                onRefresh,
            )
        }
    }
}

@Composable
private fun RecentsContent(
    embedded: Boolean,
    state: RecentsUIState,
    modifier: Modifier = Modifier,
    onItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onAddCreditsClick: () -> Unit,
    onQuickActionsDismissRequest: () -> Unit,
    onCopyNumberClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onDeleteItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onConfirmDeleteItemClick: (String) -> Unit,
    onDeletionDialogDismiss: () -> Unit,
    onRefresh: () -> Unit,
) {
    Box(modifier) {
        // Each branch decides separately whether to add pull-to-refresh, so adding a state here
        // means choosing embedded and standalone layouts for it.
        when (state) {
            // For empty we show scrollable content to be able to refresh using pull-to-refresh
            is RecentsUIState.EmptyRecents -> {
                // The embedded empty state is laid out directly without refresh, and it fills only
                // the width so it does not claim the host's whole height.
                if (embedded) {
                    EmptyRecents(state.balanceIsZero, onAddCreditsClick, embedded)
                } else {
                    RefreshableRecents(state.isRefreshing, onRefresh) {
                        ScrollableEmptyRecents(state.balanceIsZero, onAddCreditsClick)
                    }
                }
            }
            // Placeholders are shown the same way whether or not the view is embedded, and there
            // is no refresh wrapper while loading.
            RecentsUIState.Loading -> {
                Placeholders()
            }
            is RecentsUIState.ListOfRecents -> {
                if (embedded) {
                    ListOfRecents(state, embedded, onItemClick, onCopyNumberClick, onDeleteItemClick, onQuickActionsDismissRequest)
                } else {
                    RefreshableRecents(state.isRefreshing, onRefresh) {
                        ListOfRecents(state, false, onItemClick, onCopyNumberClick, onDeleteItemClick, onQuickActionsDismissRequest)
                    }
                }

                // The dialog is shown whenever the state carries an item id, and it is composed
                // only in the list branch. If the state changes to empty or loading while an id is
                // still set, the dialog disappears. The confirm lambda is remembered on the id and
                // the callback, so it keeps one identity across recompositions and is rebuilt when
                // either changes.
                state.confirmDeletionDialogForItemId?.let { itemId ->
                    YollaConfirmationDialog(
                        text = stringResource(R.string.feature_recents_text_delete_this_call_from_call_history),
                        onDismissRequest = onDeletionDialogDismiss,
                        onOkClick = remember(itemId, onConfirmDeleteItemClick) {
                            { onConfirmDeleteItemClick(itemId) }
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun RefreshableRecents(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    // The refresh gesture is detected from nested scrolling, so the content passed in must be
    // scrollable. The box fills the whole area so a pull anywhere on the screen counts.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        content()
    }
}

@Composable
private fun ScrollableEmptyRecents(
    balanceIsZero: Boolean,
    onAddCreditsClick: () -> Unit
) {
    // Wraps the empty state in a LazyColumn only so the pull-to-refresh gesture has something to
    // scroll, even though the content never overflows.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        item {
            // Lazy items are measured with unbounded height, so fillParentMaxSize is what lets the
            // empty state take the viewport's full height. That in turn lets its add-credits
            // button sit at the bottom.
            EmptyRecents(
                balanceIsZero = balanceIsZero,
                onAddCreditsClick = onAddCreditsClick,
                modifier = Modifier.fillParentMaxSize(),
            )
        }
    }
}

@Composable
private fun ListOfRecents(
    recents: RecentsUIState.ListOfRecents,
    embedded: Boolean,
    onItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onCopyNumberClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onDeleteItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onQuickActionsDismissRequest: () -> Unit
) {
    // The embedded layout composes every section at once in a plain Column that does not scroll by
    // itself.
    if (embedded) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            recents.sections.forEach { section ->
                RecentsSection(section, embedded, onItemClick, onCopyNumberClick, onDeleteItemClick)
            }
        }
    } else {
        // Each section is a single lazy item, so all rows of a section are composed together,
        // while whole sections are composed lazily. The index from itemsIndexed is not used.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            itemsIndexed(recents.sections) { _, item ->
                RecentsSection(item, false, onItemClick, onCopyNumberClick, onDeleteItemClick)
            }
        }
    }
    // The quick-actions content is composed whenever the state carries a phone entry. Dismissal is
    // only reported through the callback, so it stays visible until the state clears that field.
    recents.quickActionsForPhone?.let {
        ContactQuickActionsFeature.Content(it.contactId, it.number, true, onQuickActionsDismissRequest)
    }
}

@Composable
private fun RecentsSection(
    section: RecentsUIState.ListOfRecents.Section,
    embeddedScreen: Boolean,
    onItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onCopyNumberClick: (RecentsUIState.RecentsUiItem) -> Unit,
    onDeleteItemClick: (RecentsUIState.RecentsUiItem) -> Unit,
) {
    // The section title is a TextResource that is resolved against the current context on each
    // composition.
    val title = section.title.toString(LocalContext.current)
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = title,
        style = YollaTextStyles.headlineM(YollaTextColors.secondary)
    )
    VerticalSpacer(8.dp)
    YollaShapeContainer {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // A new pair of menu entries is built for every row, and each entry captures that
            // row's item, so copy and delete act on the row that was long-pressed.
            section.items.forEachIndexed { index, it ->
                val menuItems =
                    listOf(
                        YollaContextMenuItem(
                            text = stringResource(R.string.feature_recents_menu_item_copy_number),
                        ) {
                            onCopyNumberClick(it)
                        },
                        YollaContextMenuItem(
                            text = stringResource(R.string.feature_recents_menu_item_delete_entry),
                        ) {
                            onDeleteItemClick(it)
                        },
                    )
                // The same item, menu and click callback go to either row style; only the row
                // composable differs between embedded and regular screens.
                if (embeddedScreen) {
                    RecentsItemForEmbeddedScreen(
                        item = it,
                        contextMenuItems = menuItems,
                        onClick = onItemClick,
                    )
                } else {
                    RecentsItemRegular(
                        item = it,
                        contextMenuItems = menuItems,
                        onClick = onItemClick,
                    )
                }
                // Separators are placed only between rows. With three items lastIndex is 2, so
                // separators follow indices 0 and 1. A single item gets none, and an empty list
                // shows just the title and an empty container.
                if (index < section.items.lastIndex) {
                    YollaSeparator()
                }
            }
        }
    }
    VerticalSpacer(12.dp)
}

/**
 * Shows two empty shape containers 12dp apart as a loading skeleton. Their size comes only from
 * YollaShapeContainer's own defaults, since no content is given.
 */
@Composable
fun Placeholders() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        YollaShapeContainer {
        }
        VerticalSpacer(12.dp)
        YollaShapeContainer {
        }
    }
}

/**
 * In embedded mode the box fills the width only, so it sizes to its content. Otherwise it fills
 * all available space, which lets the bottom-aligned button reach the bottom edge minus the 32dp
 * vertical padding. The column of image and text is centred in the box.
 */
@Composable
private fun EmptyRecents(
    balanceIsZero: Boolean,
    onAddCreditsClick: () -> Unit,
    embedded: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier
            .then(if (embedded) Modifier.fillMaxWidth() else Modifier.fillMaxSize())
            .padding(horizontal = 16.dp, vertical = 32.dp)
    ) {
        Column(
            Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val emptyStateImage =
                painterResource(id = R.drawable.empty_recents)
            Image(
                painter = emptyStateImage,
                contentDescription = "Empty recents",
            )
            VerticalSpacer(4.dp)
            Text(
                text = stringResource(R.string.feature_recents_text_recents_calls_are_empty_title),
                style = YollaTextStyles.titleSAccent(YollaTextColors.secondary)
            )
            VerticalSpacer(8.dp)
            // The subtitle wording depends only on whether the balance is zero, whatever the
            // embedded mode.
            Text(
                text = stringResource(
                    if (balanceIsZero)
                        R.string.feature_recents_text_recents_calls_are_empty_subtitle_zero_balance
                    else
                        R.string.feature_recents_text_recents_calls_are_empty_subtitle_not_zero_balance
                ),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.headlineM(YollaTextColors.secondary)
            )
            // In embedded mode, the add-credits button is placed inline, 24dp below the text,
            // because the box has no spare height to pin it against.
            if (balanceIsZero && embedded) {
                VerticalSpacer(24.dp)
                YollaButtonPrimary(
                    stringResource(R.string.feature_recents_button_add_credits),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onAddCreditsClick,
                )
            }
        }
        // In standalone mode the same button is aligned to the bottom centre of the full-size box.
        // It is a sibling of the centred column, so on very short screens the two can overlap.
        if (balanceIsZero && !embedded) {
            YollaButtonPrimary(
                stringResource(R.string.feature_recents_button_add_credits),
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                onClick = onAddCreditsClick,
            )
        }
    }
}

/**
 * Standalone preview with isRefreshing set to true, so the pull-to-refresh indicator shows above
 * the mock list.
 */
@Preview
@Composable
private fun RecentsCommonPreview() {
    MainTheme {
        RecentsView(
            embedded = false,
            state = RecentsUIState.ListOfRecents(getMockSections(), isRefreshing = true),
            onItemClick = {},
            onAddCreditsClick = { },
            onQuickActionsDismissRequest = {},
            onCopyNumberClick = {},
            onConfirmDeleteItemClick = {},
            onDeleteItemClick = {},
            onRefresh = {},
            onDeletionDialogDismiss = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Same mock data rendered through the embedded path: a plain Column, surface1 background, no
 * refresh indicator.
 */
@Preview
@Composable
private fun RecentsEmbeddedPreview() {
    MainTheme {
        RecentsView(
            embedded = true,
            state = RecentsUIState.ListOfRecents(getMockSections(), isRefreshing = true),
            onItemClick = {},
            onAddCreditsClick = { },
            onQuickActionsDismissRequest = {},
            onCopyNumberClick = {},
            onConfirmDeleteItemClick = {},
            onDeleteItemClick = {},
            onRefresh = {},
            onDeletionDialogDismiss = {},
            snackbarHostState = SnackbarHostState()
        )
    }
}

/**
 * Builds one section holding one item for the previews. The unnamed booleans are matched to
 * constructor parameters by position, so reordering those parameters would silently change what
 * the preview shows.
 */
private fun getMockSections(): List<RecentsUIState.ListOfRecents.Section> = listOf(
    RecentsUIState.ListOfRecents.Section(
        title = TextResource(text = "Today"),
        items = listOf(
            RecentsUIState.RecentsUiItem(
                id = "1",
                contactId = -1,
                dateTime = LocalDateTime.now(),
                time = "12:24",
                number = "+18984234984",
                avatar = null,
                avatarText = "KK",
                name = "Name Surname",
                type = "Mobile",
                label = TextResource("mobile"),
                textStatus = TextResource("Outgoing call"),
                false,
                true,
                true,
                false,
                false,
                subscriptionUsed = RecentsUIState.RecentsUiItem.SubscriptionUsed.NO,
                duration = TextResource("12 min"),
                cost = TextResource("1.32$"),
            ),
        )
    )
)

@Preview
@Composable
private fun PreviewEmptyRecents() {
    MainTheme {
        // With embedded left at its default of false and a zero balance, this preview shows the
        // add-credits button pinned to the bottom.
        EmptyRecents(balanceIsZero = true, onAddCreditsClick = {})
    }
}

@Preview
@Composable
private fun PreviewPlaceholders() {
    MainTheme {
        // Previews the loading skeleton on its own, outside RecentsView.
        Placeholders()
    }
}
