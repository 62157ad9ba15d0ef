/*
 * Builds a scrollable list screen for an A/B test variant of mobile top-up. It shows a header card
 * first. Only when there are recent contacts does it add a caption, the contacts as rows grouped
 * into one rounded card, and a trailing spacer sized by the caller. Each row's leading content
 * comes from ContactItemStart, and each click hands that row's contact to the caller's callback.
 * The previews render the header alone inside MainTheme.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaIcon
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaAvatarColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestContactModel

/**
 * Renders everything as one LazyColumn so the header scrolls together with the contacts.
 * buttonHeight only sets the size of the last, empty item.
 */
@Composable
fun AbScreen1Content(
    recentContactsList: List<AbTestContactModel>,
    onContactClicked: (AbTestContactModel) -> Unit,
    buttonHeight: Dp,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        item {
            Header()
        }

        item {
            VerticalSpacer(24.dp)
        }

        // Returning from the builder lambda here stops any further items being added. With an
        // empty list, the screen therefore holds only the header and the 24dp spacer, with no
        // caption, no rows and no buttonHeight spacer.
        if (recentContactsList.isEmpty()) return@LazyColumn

        item {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.mobile_top_up_ab_test_1_kog_recent),
                style = YollaTextStyles.captionAccent(color = YollaTextColors.secondary),
            )
        }

        // This spacer and the next are separate items, so the gap between the caption and the
        // first row is 12dp plus 12dp, 24dp in total.
        item {
            VerticalSpacer(12.dp)
        }

        item {
            VerticalSpacer(12.dp)
        }

        // Rows are keyed by phone number. LazyColumn requires keys to be unique, so two contacts
        // with the same number cannot both be passed in.
        itemsIndexed(
            items = recentContactsList,
            key = { _, item -> item.number },
        ) { index, item ->
            when (index) {
                // The when checks branches in order, so index 0 always takes this branch, even
                // when it is also the last index. Example with one contact: index 0 gets the top
                // rounded corners, applyIf adds the bottom ones, and the row keeps the chevron and
                // the separator.
                0 -> {
                    YollaListRow(
                        modifier = Modifier
                            .height(78.dp)
                            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                            .applyIf(
                                condition = recentContactsList.size == 1,
                                modifier = Modifier.clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)),
                            ),
                        leading = { ContactItemStart(item) },
                        trailing = {
                            YollaIcon(
                                drawableRes = R.drawable.ic_16_chev_right,
                                tint = YollaIconColors.primary,
                            )
                        },
                        onClick = { onContactClicked(item) },
                    )
                    // Each row except the last is followed by a separator, drawn inside the same
                    // lazy item.
                    YollaSeparator()
                }

                // This branch is reached only for lists of two or more contacts. Example with
                // three contacts: index 2 gets the bottom rounded corners and the ellipsis icon
                // instead of the chevron, and no separator is drawn after it.
                recentContactsList.lastIndex -> {
                    YollaListRow(
                        modifier = Modifier
                            .height(78.dp)
                            .clip(RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)),
                        leading = { ContactItemStart(item) },
                        trailing = {
                            YollaIcon(
                                drawableRes = R.drawable.ic_16_ellipsis_more,
                                tint = YollaIconColors.primary,
                            )
                        },
                        onClick = { onContactClicked(item) },
                    )
                }

                else -> {
                    // Middle rows keep square corners, so the first and last rows alone shape the
                    // rounded card.
                    YollaListRow(
                        modifier = Modifier.height(78.dp),
                        leading = { ContactItemStart(item) },
                        trailing = {
                            YollaIcon(
                                drawableRes = R.drawable.ic_16_chev_right,
                                tint = YollaIconColors.primary,
                            )
                        },
                        onClick = { onContactClicked(item) },
                    )
                    YollaSeparator()
                }
            }
        }

        // Adds buttonHeight of empty space after the rows, so the list can scroll that much
        // further than its content.
        item {
            Box(modifier = Modifier.height(buttonHeight))
        }
    }
}

/**
 * Draws a fixed 226dp rounded card on the surface1 color, centring an illustration, a title and a
 * subtitle inside it.
 */
@Composable
private fun Header() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(226.dp)
            .background(
                color = YollaSurfaceColors.surface1,
                shape = RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The illustration has no content description, so accessibility services skip it.
            Image(
                painter = painterResource(id = R.drawable.ill_top_up_ab_screen_1),
                contentDescription = null,
                modifier = Modifier.size(104.dp),
            )

            VerticalSpacer(12.dp)

            Text(
                text = stringResource(id = R.string.mobile_top_up_ab_test_1_title),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.headlineMAccent(color = YollaTextColors.secondary,
                ),
            )

            VerticalSpacer(4.dp)

            Text(
                text = stringResource(id = R.string.mobile_top_up_ab_test_1_subtitle),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.bodyM(color = YollaTextColors.secondary,
                ),
            )
        }
    }
}

/**
 * Emits the avatar, a 12dp gap and a two-line text column into the row's leading slot.
 */
@Composable
private fun ContactItemStart(contact: AbTestContactModel) {
    val context = LocalContext.current

    // The name is resolved once with the current Context. It is reused for both the initial-letter
    // avatar and the title line.
    val name = contact.name.toString(context = context)

    // The avatar is chosen in three steps. A new recipient always gets the bundled avatar
    // drawable, even when a URI is present. Otherwise a non-null avatarUri is loaded with Coil.
    // Otherwise a circle shows the first letter of the name.
    if (contact.isNewRecipient) {
        Image(
            painter = painterResource(R.drawable.avatar),
            contentDescription = null,
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape),
        )
    } else {
        // let returns Unit here, not null, so run below executes only when avatarUri is null.
        contact.avatarUri?.let {
            AsyncImage(
                model = contact.avatarUri,
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape),
            )
        } ?: run {
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .background(YollaAvatarColors.bg),
                contentAlignment = Alignment.Center,
            ) {
                // The initial is the first character of the name, upper-cased, for example "anna"
                // becomes "A". first() throws on an empty string, so this branch needs a non-empty
                // name.
                Text(
                    text = name.first().toString().uppercase(),
                    style = TextStyle(
                        fontSize = 20.sp,
                        lineHeight = 26.sp,
                        fontWeight = FontWeight.W400,
                        fontStyle = FontStyle.Normal,
                        color = YollaTextColors.inverted,
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.58.sp,
                    ),
                )
            }
        }
    }

    HorizontalSpacer(12.dp)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Name and number are each held to one line and cut with an ellipsis when too wide.
        Text(
            text = name,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = YollaTextStyles.headlineMAccent(color = YollaTextColors.secondary,
            ),
        )

        Text(
            text = contact.number,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = YollaTextStyles.headlineM(color = YollaTextColors.secondary,
            ),
        )
    }
}

/**
 * Renders the header alone inside MainTheme.
 */
@Preview
@Composable
private fun Prev1() {
    MainTheme {
        Header()
    }
}

/**
 * Renders the same header as Prev1, with the same theme.
 */
@Preview
@Composable
private fun Prev2() {
    MainTheme {
        Header()
    }
}
