/*
 * Renders a horizontal row of quick-action tiles, one per Action, each with an icon button above a
 * centered label. Every tile gets an equal share of the row width. A disabled action is drawn
 * dimmed and muted, and neither its tile nor its icon button reports a click. Taps on an enabled
 * action go back through the single onClick callback with that action.
 */
package com.soldetix.android.feature.contact.quick.actions.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action

@Composable
fun QuickActionsBlock(
    actions: Set<Action>,
    modifier: Modifier = Modifier,
    onClick: (Action) -> Unit
) {
    // The title is turned into text with toString(context) for both the icon description and the
    // label, so the current context is read once here.
    val context = LocalContext.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        actions.forEachIndexed { index, action ->
            val isEnabled = action.isEnabled
            // weight(1f) splits the width evenly between tiles. The clickable modifier is only
            // added when the action is enabled, so a tap on a disabled tile's label does nothing.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .applyIf(isEnabled, Modifier.clickable { onClick(action) }),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IconButton(
                    onClick = { onClick(action) },
                    modifier = Modifier
                        .size(62.dp),
                    enabled = action.isEnabled
                ) {
                    // A disabled icon is drawn at 40% opacity.
                    Image(
                        painter = painterResource(id = action.iconRes),
                        contentDescription = action.title.toString(context),
                        alpha = if (action.isEnabled) 1f else 0.4f
                    )
                }
                VerticalSpacer(8.dp)
                Text(
                    text = action.title.toString(context),
                    textAlign = TextAlign.Center,
                    style = YollaTextStyles.bodyMAccent(
                        color = if (action.isEnabled) {
                            YollaTextColors.secondary
                        } else {
                            YollaTextColors.muted
                        }
                    )
                )
            }
            // The spacer goes only between tiles. For example, three actions get spacers after
            // index 0 and index 1, so there are two 6.dp gaps.
            if (index < actions.size - 1) {
                HorizontalSpacer(6.dp)
            }
        }
    }

}

@Preview
@Composable
private fun Preview() {
    // The preview uses the light variant of MainTheme.
    MainTheme(darkTheme = false) {

    }
}
