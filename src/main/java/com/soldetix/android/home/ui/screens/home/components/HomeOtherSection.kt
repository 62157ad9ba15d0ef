/*
 * Renders a titled list section: a headline followed by one rounded container holding one tappable
 * row per HomeOtherItem. Each row shows a tinted icon and a title and hands the item's Action to
 * onActionClick when tapped. The section keeps no state; its content follows the items list alone,
 * and separators are drawn only between rows.
 */
package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.HomeOtherItem
import com.soldetix.android.home.impl.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon
import com.soldetix.android.base.ui.compose.preview.PreviewTheme

@Composable
fun HomeOtherSection(
    items: List<HomeOtherItem>,
    onActionClick: (Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no items the whole section, headline included, is skipped, so no heading is left above
    // an empty container and the caller's modifier has no effect.
    if (items.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the headline gets the 20dp horizontal inset; the container below spans the full
        // width allowed by the caller's modifier.
        Text(
            text = stringResource(R.string.feature_home_title_other),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = YollaTextStyles.headlineM(YollaTextColors.primary)
        )
        VerticalSpacer(8.dp)
        // All rows share one container given the M-radius rounded shape, so the list reads as a
        // single rounded block rather than separate cards.
        YollaShapeContainer(shape = RoundedCornerShape(YollaRadiusSize.M.value)) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row uses the small two-row list-row size; icon and title both go in the
                // leading slot, 16dp apart, the trailing slot stays empty, and a tap forwards
                // item.action.
                items.forEachIndexed { i, item ->
                    YollaListRow(
                        size = ListRowSize.SMALL_TWO_ROW,
                        leading = {
                            YollaRowIcon(
                                item.imageRes,
                                tint = YollaIconColors.primary,
                            )
                            Spacer(Modifier.width(16.dp))
                            Text(
                                item.title.asString(),
                                style = YollaTextStyles.headlineM(YollaTextColors.primary)
                            )
                        },
                        trailing = {},
                        onClick = {
                            onActionClick(item.action)
                        },
                    )
                    // lastIndex is size - 1, so a separator follows every row except the final
                    // one: three items give two separators, and a single item gives none.
                    if (i < items.lastIndex) {
                        YollaSeparator()
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {

    }
}

@Preview
@Composable
private fun HomeOtherSection_Preview() = PreviewTheme {
    // Three sample rows, enough to show separators after the first two rows and none after the
    // last.
    HomeOtherSection(
        items = listOf(
            HomeOtherItem(
                action = Action.TopUpFriend,
                imageRes = R.drawable.ic_home_other_topup_friend,
                title = TextResource(R.string.feature_home_card_title_topup_a_yolla_friend),
            ),
            HomeOtherItem(
                action = Action.CallRates,
                imageRes = R.drawable.ic_home_other_call_rates,
                title = TextResource(R.string.feature_home_card_title_call_prices),
            ),
            HomeOtherItem(
                action = Action.DebugMenu,
                imageRes = R.drawable.ic_home_other_debug,
                title = TextResource(R.string.debug_menu),
            )
        ),
        onActionClick = { },
        modifier = Modifier.padding(16.dp),
    )
}
