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

/**
 * Three items are shown, including the DebugMenu action. Unlike FastAction, a HomeOtherItem takes
 * a single label instead of a title and subtitle.
 */
@Preview
@Composable
private fun HomeOtherSection_Preview() = PreviewTheme {
    // Clicks do nothing here. Each item keeps its own icon and label resource, which lets a
    // mismatched pair show up in the preview.
    HomeOtherSection(
        items = listOf(
            HomeOtherItem(
                action = Action.TopUpFriend,
                icon = R.drawable.ic_home_other_topup_friend,
                label = TextResource(R.string.feature_home_card_title_topup_a_yolla_friend),
            ),
            HomeOtherItem(
                action = Action.CallRates,
                icon = R.drawable.ic_home_other_call_rates,
                label = TextResource(R.string.feature_home_card_title_call_prices),
            ),
            HomeOtherItem(
                action = Action.DebugMenu,
                icon = R.drawable.ic_home_other_debug,
                label = TextResource(R.string.debug_menu),
            )
        ),
        onClickAction = { },
        modifier = Modifier.padding(16.dp),
    )
}
