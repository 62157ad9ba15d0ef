package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.HomePromoBadge
import com.soldetix.android.home.domain.entity.HomePromoItem
import com.soldetix.android.home.impl.R

/**
 * Four promo cards cover the shapes an item can take: one with only an actionLabel, one with only
 * bundles badges, one with neither, and one with an actionLabel on an action built with a null
 * argument.
 */
@Preview
@Composable
private fun HomeStayConnectedSection_Preview() = PreviewTheme {
    // The first two cards share action, icon, title and subtitle, and differ only in actionLabel
    // versus bundles. TravelEsim and ReachMe get null, so the preview needs no value for their
    // argument.
    HomeStayConnectedSection(
        items = listOf(
            HomePromoItem(
                action = Action.MinuteBundles,
                icon = R.drawable.ic_home_promo_minute_bundles,
                title = TextResource(R.string.feature_home_card_title_minute_bundles),
                subtitle = TextResource(R.string.feature_home_card_subtitle_minute_bundles),
                actionLabel = TextResource(R.string.feature_home_button_get_bundle),
            ),
            HomePromoItem(
                action = Action.MinuteBundles,
                icon = R.drawable.ic_home_promo_minute_bundles,
                title = TextResource(R.string.feature_home_card_title_minute_bundles),
                subtitle = TextResource(R.string.feature_home_card_subtitle_minute_bundles),
                bundles = listOf(
                    HomePromoBadge(label = TextResource("Nigeria • 100 min")),
                    HomePromoBadge(label = TextResource("+1")),
                ),
            ),
            HomePromoItem(
                action = Action.TravelEsim(null),
                icon = R.drawable.ic_home_promo_travel_esim,
                title = TextResource(R.string.feature_home_card_title_travel_e_sim),
                subtitle = TextResource(R.string.feature_home_card_subtitle_travel_e_sim),
            ),
            HomePromoItem(
                action = Action.ReachMe(null),
                icon = R.drawable.ic_home_promo_reachme,
                title = TextResource(R.string.feature_home_card_title_reach_me_numbers),
                subtitle = TextResource(R.string.feature_home_card_subtitle_reach_me_numbers_generic),
                actionLabel = TextResource(R.string.feature_home_button_get_local_number),
            ),
        ),
        onClickAction = { },
        modifier = Modifier.padding(16.dp),
    )
}
