/*
 * Renders a titled, horizontally scrolling strip of fixed-size action cards from an ActionsGroup
 * entity. Each card shows an image, an optional badge, a title and a subtitle. Text fields are
 * turned into strings through toString with the current Android context. A tap on a card calls the
 * caller's onCardClick with that card's Action, so navigation stays outside this code.
 */
package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.isNotEmpty
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray600
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.primaryOrange
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.ActionsGroup

/**
 * The title's 16dp start padding equals the spacer placed before the first card, so the title and
 * the first card share the same left edge.
 */
@Composable
public fun ActionsGroup(
    state: ActionsGroup,
    modifier: Modifier = Modifier,
    onCardClick: (Action) -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = state.title.toString(context),
            modifier = Modifier
                .padding(start = 16.dp),
            style = YollaTextStyles.subtitleSemibold(
                MaterialTheme.colorScheme.gray800,
            ),
        )

        VerticalSpacer(height = 8.dp)

        // LazyRow composes only the cards in view. Every card, including the last one, is followed
        // by an 8dp spacer. The row therefore starts with a 16dp inset and ends with an 8dp gap.
        LazyRow {
            itemsIndexed(
                items = state.items,
                itemContent = { index, action ->
                    // Leading inset before the first card only
                    if (index == 0) {
                        HorizontalSpacer(width = 16.dp)
                    }
                    ActionCard(action = action, onClick = onCardClick)
                    HorizontalSpacer(width = 8.dp)
                },
            )
        }
    }
}

/**
 * The card has a fixed size of 146 by 192dp, whatever the text length. The clickable area covers
 * the whole card and passes the same Action object back to the caller.
 */
@Composable
private fun ActionCard(action: Action, onClick: (Action) -> Unit) {
    val context = LocalContext.current
    YollaComponentsGroup(
        modifier = Modifier
            .height(192.dp)
            .width(146.dp)
            .clickable { onClick.invoke(action) },
    ) {
        // The image and the badge are stacked in this 98dp Box. The badge is declared after the
        // image, so it is drawn on top, in the upper-left corner.
        Box(
            modifier = Modifier
                .height(98.dp),
        ) {
            Image(
                painter = painterResource(action.image),
                contentDescription = action.title.toString(context),
            )
            // When badgeText is empty, no badge Text is composed, and the image is shown alone.
            if (action.badgeText.isNotEmpty()) {
                // Modifier order matters here. The first 12dp padding offsets the pill from the
                // Box corner. The 24dp corner radius is at least half of the 24dp height, so the
                // ends are fully round. The last 10dp horizontal padding sits inside the orange
                // background, leaving room around the text.
                Text(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 12.dp)
                        .height(24.dp)
                        .background(
                            color = MaterialTheme.colorScheme.primaryOrange,
                            shape = RoundedCornerShape(24.dp),
                        )
                        .padding(horizontal = 10.dp),
                    textAlign = TextAlign.Center,
                    text = action.badgeText.toString(LocalContext.current),
                )
            }
        }
        // fillMaxSize takes what is left of the card under the 98dp Box, roughly 94dp, and paints
        // it gray0.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.gray0),
        ) {
            VerticalSpacer(height = 12.dp)
            // The title and the subtitle are each capped at two lines with an ellipsis, so long
            // text cannot push past the card's fixed height.
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                style = YollaTextStyles.bodySemibold(gray800Color),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                text = action.title.toString(context),
            )
            VerticalSpacer(height = 2.dp)
            Text(
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                style = YollaTextStyles.bodyRegular(
                    MaterialTheme.colorScheme.gray600,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                text = action.subtitle.toString(context),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
    }
}
