/*
 * Renders the top of the post-call screen as one centered column: the header part shows an avatar,
 * an optional name and a flag-plus-number row, and the status part below it shows a
 * duration/type/price row and an optional status message. Data flows one way from the two UI
 * models passed to PostCallStatusBlockView down through private composables, each reading only the
 * fields it draws, and no state is held. Sizes and spacing come from file-level dp constants, and
 * three previews cover the free, bundle and status-only shapes of the status model.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.gray100
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.post.call.ui.model.PostCallHeaderUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallStatusUiModel

/**
 * Upper portion of the post-call screen: avatar + name + phone, plus the status block
 * (duration + type + price / status message).
 */
@Composable
public fun PostCallStatusBlockView(
    header: PostCallHeaderUiModel,
    status: PostCallStatusUiModel,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth with CenterHorizontally centers every child, including the Rows, which wrap
    // their content and so end up centered as a whole.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is always drawn, while the status part may emit nothing, so the column can
        // end right after the phone row.
        HeaderContent(model = header)
        StatusContent(model = status)
    }
}

@Composable
private fun HeaderContent(model: PostCallHeaderUiModel) {
    // The same 12dp spacer above and below the 56dp avatar gives it 80dp of vertical space in
    // total.
    VerticalSpacer(AvatarVerticalPadding)
    YollaAvatarByContactInfo(
        avatarUrl = model.avatarUrl,
        initials = model.initials,
        size = AvatarSize,
    )
    VerticalSpacer(AvatarVerticalPadding)
    // A null name skips both the text and its 4dp spacer, so the phone row sits directly under the
    // avatar's bottom spacer.
    model.name?.let { name ->
        Text(
            text = name,
            style = YollaTextStyles.h2Semibold(color = MaterialTheme.colorScheme.gray800),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(4.dp)
    }
    PhoneNumberRow(model = model)
}

@Composable
private fun PhoneNumberRow(model: PostCallHeaderUiModel) {
    // Because the Row wraps its content, the parent column centers flag and number as a pair, 8dp
    // apart.
    Row(
        horizontalArrangement = Arrangement.spacedBy(PhoneNumberSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlagImage(res = model.countryFlagRes)
        Text(
            text = model.phoneNumber,
            style = YollaTextStyles.h3Regular(color = MaterialTheme.colorScheme.gray800),
        )
    }
}

/**
 * Both branches take exactly FlagSize (24dp), so the phone row keeps the same layout with or
 * without a flag. The preview header passes 0 and therefore always shows the placeholder.
 */
@Composable
private fun FlagImage(@DrawableRes res: Int) {
    // No flag resource: show a round placeholder of the same size
    if (res == 0) {
        Box(
            modifier = Modifier
                .size(FlagSize)
                .clip(RoundedCornerShape(FlagSize / 2))
                .background(color = MaterialTheme.colorScheme.gray100),
        )
    } else {
        Image(
            painter = painterResource(res),
            contentDescription = null,
            modifier = Modifier.size(FlagSize),
        )
    }
}

/**
 * When all four fields are null it returns before emitting the Column, so neither the 24dp
 * horizontal padding nor any empty space is added.
 */
@Composable
private fun StatusContent(model: PostCallStatusUiModel) {
    val hasDuration = model.duration != null
    val hasPrice = model.price != null
    val hasType = model.typeLabel != null
    val hasStatus = model.status != null
    if (!hasDuration && !hasPrice && !hasType && !hasStatus) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = StatusHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The row is drawn if any of duration, price or type exists; showPlusBetweenTypeAndPrice
        // alone does not bring it in.
        if (hasDuration || hasPrice || hasType) {
            DurationAndPriceRow(model = model)
        }
        model.status?.let { status ->
            if (hasDuration || hasPrice || hasType) VerticalSpacer(4.dp)
            Text(
                text = status.asString(),
                modifier = Modifier.padding(top = 24.dp),
                style = YollaTextStyles.h2Semibold(color = MaterialTheme.colorScheme.gray800),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun DurationAndPriceRow(model: PostCallStatusUiModel) {
    // Each present piece is its own Text, placed in order: duration, type, optional plus sign,
    // price. spacedBy adds 8dp only between emitted children, so null pieces leave no gap.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        model.duration?.let { duration ->
            Text(
                text = duration.asString(),
                style = YollaTextStyles.h3Regular(color = MaterialTheme.colorScheme.gray800),
            )
        }
        model.typeLabel?.let { type ->
            Text(
                text = type.asString(),
                style = YollaTextStyles.h3Regular(color = MaterialTheme.colorScheme.gray800),
            )
        }
        // The plus sign depends only on this flag, not on whether type or price is present.
        if (model.showPlusBetweenTypeAndPrice) {
            Text(
                text = "+",
                style = YollaTextStyles.h3Regular(color = MaterialTheme.colorScheme.gray800),
            )
        }
        model.price?.let { price ->
            Text(
                text = price.asString(),
                style = YollaTextStyles.h3Regular(color = MaterialTheme.colorScheme.gray800),
            )
        }
    }
}

/**
 * The avatar and flag sizes are fixed dp values and do not scale with the text styles.
 */
private val AvatarSize = 56.dp
private val FlagSize = 24.dp
private val AvatarVerticalPadding = 12.dp
private val PhoneNumberSpacing = 8.dp
private val StatusHorizontalPadding = 24.dp

/**
 * Free preview: duration and type only, so the row reads "3 s" and "Free" with no plus sign and no
 * message below.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun PostCallStatusBlockViewFreePreview() {
    MainTheme {
        PostCallStatusBlockView(
            header = previewHeader(),
            status = PostCallStatusUiModel(
                duration = TextResource.Raw("3 s"),
                typeLabel = TextResource.Raw("Free"),
                price = null,
                showPlusBetweenTypeAndPrice = false,
                status = null,
            ),
        )
    }
}

/**
 * Bundle preview turns on the plus sign, giving four texts in the row: duration, type, "+", then
 * price.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun PostCallStatusBlockViewBundlePreview() {
    MainTheme {
        PostCallStatusBlockView(
            header = previewHeader(),
            status = PostCallStatusUiModel(
                duration = TextResource.Raw("33 min"),
                typeLabel = TextResource.Raw("500 min"),
                price = TextResource.Raw("+3.00 USD"),
                showPlusBetweenTypeAndPrice = true,
                status = null,
            ),
        )
    }
}

@Preview(showBackground = true, widthDp = 320)
@Composable
private fun PostCallStatusBlockViewStatusOnlyPreview() {
    MainTheme {
        PostCallStatusBlockView(
            header = previewHeader(),
            status = PostCallStatusUiModel(
                duration = null,
                typeLabel = null,
                price = null,
                showPlusBetweenTypeAndPrice = false,
                status = TextResource.Raw("Unanswered"),
            ),
        )
    }
}

/**
 * Internal rather than private, so other files in the module can reuse this sample header. Flag id
 * 0 makes every preview take the round placeholder branch.
 */
internal fun previewHeader(): PostCallHeaderUiModel =
    PostCallHeaderUiModel(
        name = "Name Surname",
        countryFlagRes = 0,
        phoneNumber = "+234 12345678",
        avatarUrl = null,
        initials = "NS",
    )
