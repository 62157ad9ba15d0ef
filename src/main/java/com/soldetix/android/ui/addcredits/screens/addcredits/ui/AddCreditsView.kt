/*
 * Renders the add-credits screen from one AddCreditsUIState snapshot and reports user actions
 * upward through callbacks; it keeps no state of its own. AddCreditsView stacks, from top to
 * bottom, an optional friend-number header, then either a loading placeholder or the product list,
 * then the satisfaction-guaranteed link, then a bonus list when bonuses exist. Tapping a product
 * sends its id to onProductSelected. The dialog is shown and hidden only through the state flag,
 * so the caller must update satisfactionGuaranteedDialogIsVisible in response to the click and
 * close callbacks. The preview functions at the end feed fixed sample states for each visual case.
 */
package com.soldetix.android.ui.addcredits.screens.addcredits.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.ListRowContent.Center
import com.soldetix.android.base.ui.compose.components.ListRowContent.Left
import com.soldetix.android.base.ui.compose.components.ListRowContent.Right.BadgeWithChevron
import com.soldetix.android.base.ui.compose.components.ListRowContent.Right.Chevron
import com.soldetix.android.base.ui.compose.components.LoadingPlaceholderType
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroupLoading
import com.soldetix.android.base.ui.compose.components.YollaListRowOld
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dialogs.YollaInfoDialog
import com.soldetix.android.feature.products.entity.Product
import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem
import com.soldetix.android.ui.addcredits.impl.R

/**
 * Entry point of the screen. Every visible element is derived from state on each recomposition, so
 * a change in the screen must come from a new state value rather than from anything inside this
 * function.
 */
@Composable
fun AddCreditsView(
    state: AddCreditsUIState,
    onProductSelected: (String) -> Unit,
    onSatisfactionGuaranteedClick: () -> Unit,
    onSatisfactionGuaranteedClosed: () -> Unit,
) {
    Box(
        modifier = Modifier
            .yollaTestTag("screen_add_credits")
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(16.dp)
            // A null friendNumber drops the whole header block, titles and spacers included, so
            // the product list then starts only 16dp plus 6dp below the top.
            state.friendNumber?.let {
                FriendsNumberGroup(it)
            }
            VerticalSpacer(6.dp)
            // While loading, the products are not drawn at all; a three-row text placeholder takes
            // their place and product taps cannot reach onProductSelected.
            if (state.isLoading) {
                YollaComponentsGroupLoading(
                    LoadingPlaceholderType.TEXT,
                    null,
                    null,
                    Modifier.fillMaxWidth(),
                    itemsCount = 3,
                )
            } else {
                ProductsGroup(
                    state = state,
                    onProductSelected = onProductSelected,
                )
            }
            VerticalSpacer(8.dp)
            // Drawn in both the loading and the loaded state, directly below whichever group is
            // showing.
            SatisfactionGuarantedGroup(onSatisfactionGuaranteedClick = onSatisfactionGuaranteedClick)
            // With an empty bonuses list the section title and its spacing are skipped too, not
            // just the rows.
            if (state.bonuses.isNotEmpty()) {
                BonusesGroup(
                    state = state,
                )
            }
        }
    }
    // Placed outside the Box so it is not laid out inside the padded column. Dismissing only calls
    // onSatisfactionGuaranteedClosed, so the dialog stays open until the caller clears the flag.
    if (state.satisfactionGuaranteedDialogIsVisible) {
        YollaInfoDialog(
            title = stringResource(id = R.string.addcredits_feature_dialog_title_satisfaction_guaranteed),
            text = stringResource(id = R.string.addcredits_feature_dialog_text_satisfaction_guaranteed),
            onDismissRequest = onSatisfactionGuaranteedClosed,
            buttonText = stringResource(id = R.string.addcredits_feature_dialog_button_great),
        )
    }
}

@Composable
private fun BonusesGroup(state: AddCreditsUIState) {
    // The 24dp gap sits inside the conditional group, so it disappears along with the section when
    // there are no bonuses.
    VerticalSpacer(24.dp)
    Text(
        text = stringResource(id = R.string.addcredits_feature_title_your_bonus),
        modifier = Modifier.padding(start = 16.dp),
        style = YollaTextStyles.bodyM(YollaTextColors.secondary),
    )
    VerticalSpacer(6.dp)
    YollaComponentsGroup {
        LazyColumn {
            // Rows come from state.bonuses in list order; the index is used only to decide where
            // separators go.
            itemsIndexed(
                items = state.bonuses,
            ) { index, bonus ->
                BonusItem(
                    item = bonus,
                )
                // Separators go between rows only. For two bonuses lastIndex is 1, so one
                // separator follows index 0 and none follows index 1.
                if (index != state.bonuses.lastIndex) {
                    YollaSeparator()
                }
            }
        }
    }
}

@Composable
private fun SatisfactionGuarantedGroup(
    onSatisfactionGuaranteedClick: () -> Unit,
) {
    // The clickable area is this 36dp-high Box with start padding; the text is centered inside it.
    Box(
        modifier = Modifier
            .height(36.dp)
            .padding(start = 16.dp)
            .clickable(
                onClick = { onSatisfactionGuaranteedClick() },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(id = R.string.addcredits_feature_text_satisfaction_guaranteed),
            style = YollaTextStyles.bodyMAccent(YollaTextColors.accent),
        )
    }
}

@Composable
private fun ProductsGroup(
    state: AddCreditsUIState,
    onProductSelected: (String) -> Unit,
) {
    YollaComponentsGroup {
        LazyColumn {
            // Each product becomes one tappable row, in the order the state lists them.
            itemsIndexed(
                items = state.products,
            ) { index, product ->
                ProductItem(
                    product = product,
                    onClick = {
                        onProductSelected(product.id)
                    },
                )
                // For the four preview products lastIndex is 3, so separators follow indices 0, 1
                // and 2, giving three in all.
                if (index != state.products.lastIndex) {
                    YollaSeparator()
                }
            }
        }
    }
}

@Composable
private fun FriendsNumberGroup(friendNumber: String) {
    VerticalSpacer(10.dp)
    Text(
        text = stringResource(id = R.string.addcredits_feature_title_friends_number),
        modifier = Modifier.padding(start = 16.dp),
        style = YollaTextStyles.bodyM(YollaTextColors.secondary),
    )
    VerticalSpacer(6.dp)
    YollaComponentsGroup {
        YollaListRowOld(
            Center.Text(friendNumber),
            right = null,
        )
    }
    VerticalSpacer(10.dp)
    Text(
        text = stringResource(id = R.string.addcredits_feature_choose_how_much_to_send_to_your_friend),
        modifier = Modifier.padding(start = 16.dp),
        style = YollaTextStyles.bodyM(YollaTextColors.secondary),
    )
    VerticalSpacer(32.dp)
}

@Composable
private fun ProductItem(
    product: Product,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The row's onClick is the lambda from ProductsGroup, which passes product.id upward. Products
    // that share an id would therefore report the same selection.
    YollaListRowOld(
        Center.Text(
            text = product.title,
            style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
        ),
        modifier = modifier.yollaTestTag("add_credits_product"),
        right = if (product.bestChoice) {
            BadgeWithChevron(
                text = stringResource(id = R.string.addcredits_feature_text_best_choice),
                textColor = YollaTextColors.inverted,
                badgeColor = YollaBadgeColors.bg,
            )
        } else {
            Chevron
        },
        onClick = onClick,
    )
}

@Composable
private fun BonusItem(
    item: BonusesItem,
    modifier: Modifier = Modifier,
) {
    // Bonus rows are display-only: onClick is null and there is no trailing content, only the
    // fixed bonus icon on the left.
    YollaListRowOld(
        Center.Text(
            text = item.title,
            style = YollaTextStyles.headlineM(YollaTextColors.primary),
        ),
        modifier = modifier,
        left = Left.Icon(
            id = R.drawable.bonus,
            contentDescription = "Bonus icon",
        ),
        right = null,
        onClick = null,
    )
}

@Preview
@Composable
private fun PreviewWithoutBonuses() {
    val state = AddCreditsUIState(
        isLoading = false,
        products = previewProducts,
    )
    MainTheme {
        AddCreditsView(
            state = state,
            onProductSelected = {},
            onSatisfactionGuaranteedClosed = {},
            onSatisfactionGuaranteedClick = {},
        )
    }
}

@Preview
@Composable
private fun PreviewWithBonuses() {
    val state = AddCreditsUIState(
        isLoading = false,
        products = previewProducts,
        bonuses = previewBonuses,
    )
    MainTheme {
        AddCreditsView(
            state = state,
            onProductSelected = { },
            onSatisfactionGuaranteedClosed = { },
            onSatisfactionGuaranteedClick = { },
        )
    }
}

@Preview
@Composable
private fun PreviewFriendTopupWithBonuses() {
    val state = AddCreditsUIState(
        isLoading = false,
        friendNumber = "+15555550100",
        products = previewProducts,
        bonuses = previewBonuses,
    )
    MainTheme {
        AddCreditsView(
            state = state,
            onProductSelected = { },
            onSatisfactionGuaranteedClosed = { },
            onSatisfactionGuaranteedClick = { },
        )
    }
}

@Preview
@Composable
private fun PreviewDialog() {
    val state = AddCreditsUIState(
        isLoading = false,
        products = previewProducts,
        bonuses = previewBonuses,
        satisfactionGuaranteedDialogIsVisible = true,
    )
    MainTheme {
        AddCreditsView(
            state = state,
            onProductSelected = { },
            onSatisfactionGuaranteedClosed = { },
            onSatisfactionGuaranteedClick = { },
        )
    }
}

@Preview
@Composable
private fun PreviewLoading() {
    // Only isLoading is set; every other field keeps its constructor default, so this shows the
    // placeholder in place of the products.
    val state = AddCreditsUIState(
        isLoading = true,
    )
    MainTheme {
        AddCreditsView(
            state = state,
            onProductSelected = { },
            onSatisfactionGuaranteedClosed = { },
            onSatisfactionGuaranteedClick = { },
        )
    }
}

/**
 * Four sample products with only the second marked bestChoice, so one preview row shows the badge
 * and the rest show plain chevrons.
 */
private val previewProducts = listOf(
    Product(
        id = "1",
        title = "title 1",
        amount = 4.0,
        currency = "$",
    ),
    Product(
        id = "2",
        title = "title 2",
        amount = 8.0,
        currency = "$",
        bestChoice = true,
    ),
    Product(
        id = "3",
        title = "title 3",
        amount = 16.0,
        currency = "$",
    ),
    Product(
        id = "4",
        title = "title 4",
        amount = 32.0,
        currency = "$",
    )
)

/**
 * Two identical entries are enough to show the separator between bonus rows.
 */
private val previewBonuses = listOf(
    BonusesItem(
        title = "+15% bonus at top-up",
        expiresAt = null,
        value = 15,
        type = BonusesItem.Type.PERCENT,
    ),
    BonusesItem(
        title = "+15% bonus at top-up",
        expiresAt = null,
        value = 15,
        type = BonusesItem.Type.PERCENT,
    ),
)
