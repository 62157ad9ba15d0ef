/*
 * Renders a horizontal strip of equal-width tap cards, one per FastAction, and reports the tapped
 * card's Action to the caller. FastActions lays out the row and the gaps and hands each card's
 * drawing to FastActionCard, which shows an icon, a title and a subtitle resolved from
 * TextResource values. Nothing here keeps state; a click only forwards the domain Action through
 * onActionClick.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.preview.PreviewTheme

@Composable
fun FastActions(
    actions: List<FastAction>,
    onActionClick: (Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list emits nothing at all, so the caller's modifier (for example outer padding) is
    // not applied and the strip takes no space.
    if (actions.isEmpty()) return
    
    // IntrinsicSize.Min makes the row as tall as the tallest card's minimum intrinsic height;
    // together with fillMaxHeight on each card, every card ends up the same height even when one
    // subtitle wraps onto more lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Spacers go only between cards, so n cards get n - 1 gaps of 8dp.
        actions.forEachIndexed { index, action ->
            if (index > 0) {
                HorizontalSpacer(8.dp)
            }
            
            // weight(1f) splits the width left after the spacers equally: in a 360dp row with two
            // cards, 360 - 8 = 352dp, so each card is 176dp wide. The click passes action.action,
            // the domain Action, not the FastAction wrapper.
            FastActionCard(
                action = action,
                onClick = { onActionClick(action.action) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
    }
}

@Composable
private fun FastActionCard(
    action: FastAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title is resolved once and reused as both the visible text and the image's
    // contentDescription.
    val title = action.title.asString()
    
    // clip comes before background and clickable so the fill and the ripple follow the rounded
    // corners, and padding comes last so the 16dp inset lies inside the filled, tappable area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(YollaRadiusSize.M.value))
            .background(color = YollaSurfaceColors.surface1)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(action.imageRes),
            contentDescription = title,
            modifier = Modifier.size(32.dp)
        )
        
        VerticalSpacer(8.dp)
        
        Text(
            text = title,
            style = YollaTextStyles.bodyMAccent(YollaTextColors.primary)
        )
        
        VerticalSpacer(4.dp)
        
        Text(
            text = action.subtitle.asString(),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
    }
}

@Composable
private fun Preview() {
    MainTheme {
    
    }
}

@Preview
@Composable
private fun FastActions_Preview() = PreviewTheme {
    // Two sample cards show the equal-width, equal-height layout; the click handler does nothing.
    FastActions(
        actions = listOf(
            FastAction(
                action = Action.SendAirtime,
                imageRes = R.drawable.ic_home_send_airtime,
                title = TextResource(R.string.feature_home_card_title_send_airtime),
                subtitle = TextResource(R.string.feature_home_card_subtitle_send_airtime),
            ),
            FastAction(
                action = Action.SendSms,
                imageRes = R.drawable.ic_home_send_sms,
                title = TextResource(R.string.feature_home_card_title_send_sms),
                subtitle = TextResource(R.string.feature_home_card_subtitle_send_sms),
            ),
        ),
        onActionClick = { },
        modifier = Modifier.padding(16.dp),
    )
}
