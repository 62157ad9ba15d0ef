/*
 * Renders a rounded horizontal strip of recent top-ups, where each entry's click action picks its
 * tile: NewTopUp entries show a plus tile that calls a no-argument callback, and RepeatTopUp
 * entries show a contact tile that hands its phone number back to the caller. RecentTopUpNumbers
 * walks the list and delegates to the private NewTopUp and TopUpContact composables. The contact
 * tile picks its avatar from a drawable resource first, then an image URI, then the first letter
 * of the name. createRecentTopUpsList builds a fixed sample list that mixes both kinds of entry.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.RecentTopUpModel

/**
 * The strip is 118dp tall and tiles are 86dp, so vertical centring leaves (118 - 86) / 2 = 16dp
 * above and below each tile, matching the 16dp horizontal content padding.
 */
@Composable
fun RecentTopUpNumbers(
    recentsList: List<RecentTopUpModel>,
    onNewTopUpClicked: () -> Unit,
    onNumberClicked: (String) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(118.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(YollaSurfaceColors.surface1),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // map is used only to add one lazy item per entry, in list order, and its returned list is
        // discarded; an empty list still draws the empty rounded background.
        recentsList.map { recentTopUp ->
            item {
                // NewTopUp entries ignore the entry's name, number and avatar fields; only
                // RepeatTopUp entries read them.
                when (recentTopUp.clickAction) {
                    RecentTopUpModel.RecentsItemClickAction.NewTopUp -> {
                        NewTopUp(onNewTopUpClicked = onNewTopUpClicked)
                    }

                    RecentTopUpModel.RecentsItemClickAction.RepeatTopUp -> {
                        TopUpContact(
                            contactName = recentTopUp.contactName,
                            phoneNumber = recentTopUp.phoneNumber,
                            avatarUri = recentTopUp.avatarUri,
                            onNumberClicked = onNumberClicked,
                            avatarDrawableRes = recentTopUp.avatarDrawableRes,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun NewTopUp(
    onNewTopUpClicked: () -> Unit,
) {
    // This tile has a fixed 64dp width, while contact tiles size to their text. Clipping before
    // clickable keeps the press ripple inside the 10dp rounded corners.
    Column(
        modifier = Modifier
            .height(86.dp)
            .width(64.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onNewTopUpClicked),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RecentTopUpAvatar(
            iconRes = R.drawable.ic_plus,
            color = YollaTextColors.accent,
            size = 24.dp,
        )

        VerticalSpacer(4.dp)

        Text(
            text = stringResource(id = com.soldetix.android.strings.R.string.mobile_top_up_recents_top_up_action),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.bodyS(color = YollaTextColors.secondary)
        )
    }
}

@Composable
private fun TopUpContact(
    contactName: TextResource,
    phoneNumber: String,
    avatarUri: String?,
    avatarDrawableRes: Int?,
    onNumberClicked: (String) -> Unit,
) {
    val context = LocalContext.current
    // The name is resolved once against the current context and reused for both the label and the
    // initial fallback.
    val name = contactName.toString(context)
    Column(
        modifier = Modifier
            .height(86.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = { onNumberClicked(phoneNumber) }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Order matters: a drawable resource wins even when a URI is also present, and a null or
        // blank URI falls through to the initial.
        when {
            avatarDrawableRes != null -> {
                RecentTopUpAvatar(iconRes = avatarDrawableRes)
            }

            !avatarUri.isNullOrBlank() -> {
                YollaAvatar(imageUri = avatarUri)
            }

            else -> {
                // This branch requires a non-empty resolved name, because first() throws on an
                // empty string. For "Sample Name" it yields "S".
                val initials = name.first().toString().uppercase()
                RecentTopUpAvatar(initial = initials)
            }
        }

        VerticalSpacer(4.dp)

        Text(
            text = name,
            textAlign = TextAlign.Center,
            style = YollaTextStyles.bodyS(color = YollaTextColors.secondary)
        )
        // The number sits under the name with default alignment, because no textAlign is set.
        Text(
            text = phoneNumber,
            style = YollaTextStyles.bodyS(color = YollaTextColors.secondary)
        )
    }
}

@Preview
@Composable
private fun Prev1(){
    MainTheme {
    }
}

/**
 * In the strip, the first entry's label and plus drawable are not shown, because NewTopUp draws
 * its own icon and string. The next two entries have no avatar, so they fall back to the initial
 * "S". The last entry uses a drawable resource.
 */
fun createRecentTopUpsList(): List<RecentTopUpModel> {
    return listOf(
        RecentTopUpModel(
            clickAction = RecentTopUpModel.RecentsItemClickAction.NewTopUp,
            contactName = TextResource("New\ntop-up"),
            avatarUri = null,
            avatarDrawableRes = R.drawable.ic_plus,
            phoneNumber = ""
        ),
        RecentTopUpModel(
            clickAction = RecentTopUpModel.RecentsItemClickAction.RepeatTopUp,
            contactName = TextResource("Sample Name"),
            avatarUri = null,
            avatarDrawableRes = null,
            phoneNumber = "+35712345674"
        ),
        RecentTopUpModel(
            clickAction = RecentTopUpModel.RecentsItemClickAction.RepeatTopUp,
            contactName = TextResource("Sample Name 2"),
            avatarUri = null,
            avatarDrawableRes = null,
            phoneNumber = "+35712345673"
        ),
        RecentTopUpModel(
            clickAction = RecentTopUpModel.RecentsItemClickAction.RepeatTopUp,
            contactName = TextResource("New recipient"),
            avatarUri = null,
            avatarDrawableRes = R.drawable.avatar,
            phoneNumber = "+35712345628"
        ),
    )
}
