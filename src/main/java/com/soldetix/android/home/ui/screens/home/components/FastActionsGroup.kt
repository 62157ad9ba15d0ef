package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.FastAction
import com.soldetix.android.home.impl.R

/**
 * This preview shows two fast actions. Each FastAction pairs an Action with its own drawable and
 * with title and subtitle string resources.
 */
@Preview
@Composable
private fun FastActions_Preview() = PreviewTheme {
    // The click handler does nothing, so tapping a card in an interactive preview has no effect.
    FastActions(
        actions = listOf(
            FastAction(
                action = Action.SendAirtime,
                icon = R.drawable.ic_home_send_airtime,
                title = TextResource(R.string.feature_home_card_title_send_airtime),
                subtitle = TextResource(R.string.feature_home_card_subtitle_send_airtime),
            ),
            FastAction(
                action = Action.SendSms,
                icon = R.drawable.ic_home_send_sms,
                title = TextResource(R.string.feature_home_card_title_send_sms),
                subtitle = TextResource(R.string.feature_home_card_subtitle_send_sms),
            ),
        ),
        onClickAction = { },
        modifier = Modifier.padding(16.dp),
    )
}
