/*
 * Draws the post-call summary card: a contact header with avatar, optional name, flag and phone
 * number, followed by a separator and one status line when any status field is set. HeaderCard
 * decides whether the status section exists at all, and StatusContent then chooses between a
 * secondary-colored row joining duration, type label and price, or a single error-colored status
 * text. The row always wins, so status.status appears only when duration, price and typeLabel are
 * all null. The previews render the card with one fixed header and one status model per case, each
 * inside MainTheme.
 */
package com.soldetix.android.feature.post.call.ui.componentsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.asString
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatarByContactInfo
import com.soldetix.android.feature.post.call.ui.model.PostCallHeaderUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallStatusUiModel

/**
 * Placed after the duration in the status row, and only when a type label or price follows it.
 */
private const val BULLET_SEPARATOR = "•"
/**
 * Placed between the type label and the price only when the model sets
 * showPlusBetweenTypeAndPrice.
 */
private const val PLUS_SEPARATOR = "+"

private val AvatarSize = 80.dp
private val FlagSize = 20.dp
private val CardPadding = 20.dp
private val CardSectionSpacing = 16.dp
private val AvatarToInfoSpacing = 12.dp
private val NameToNumberSpacing = 8.dp
private val FlagToNumberSpacing = 8.dp
private val StatusItemSpacing = 4.dp
private val PreviewBackgroundPadding = 16.dp

@Composable
fun HeaderCard(
    header: PostCallHeaderUiModel,
    status: PostCallStatusUiModel,
) {
    // True when any of the four status fields is non-null. When all four are null, the separator
    // and status section are skipped and the card shows only the header. StatusContent branches on
    // the same four fields, so whenever this is true it renders something.
    val hasStatus = when {
        status.duration != null -> true
        status.price != null -> true
        status.typeLabel != null -> true
        status.status != null -> true
        else -> false
    }

    YollaCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(YollaCornerSize.M.value),
    ) {
        // spacedBy adds CardSectionSpacing only between children that are present, so a
        // header-only card has no trailing gap.
        Column(
            modifier = Modifier.padding(CardPadding),
            verticalArrangement = Arrangement.spacedBy(CardSectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HeaderContent(header)
            if (hasStatus) {
                YollaSeparator(color = YollaBorderColors.border1)
                StatusContent(status)
            }
        }
    }
}

@Composable
private fun HeaderContent(
    header: PostCallHeaderUiModel,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AvatarToInfoSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        YollaAvatarByContactInfo(
            imageUri = header.avatarUrl,
            text = header.initials,
            size = AvatarSize,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(NameToNumberSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null name drops the text entirely, so the phone number row sits directly under the
            // avatar.
            header.name?.let {
                Text(
                    text = it,
                    style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                    textAlign = TextAlign.Center,
                )
            }
            PhoneNumberRow(header)
        }
    }
}

@Composable
private fun PhoneNumberRow(header: PostCallHeaderUiModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(FlagToNumberSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // FlagImage always takes FlagSize, with either the image or a placeholder, so the number's
        // position does not depend on whether a flag URL exists.
        FlagImage(header.countryFlagUrl)
        Text(
            text = header.phoneNumber,
            style = YollaTextStyles.titleS(YollaTextColors.primary),
        )
    }
}

@Composable
private fun FlagImage(flagUrl: String?) {
    // Blank URLs are treated like null and get the plain circular placeholder filled with the
    // border1 color instead of an image request.
    if (!flagUrl.isNullOrBlank()) {
        AsyncImage(
            model = flagUrl,
            contentDescription = null,
            modifier = Modifier
                .size(FlagSize)
                .clip(RoundedCornerShape(FlagSize / 2)),
        )
    } else {
        Box(
            modifier = Modifier
                .size(FlagSize)
                .clip(RoundedCornerShape(FlagSize / 2))
                .background(YollaBorderColors.border1),
        )
    }
}

@Composable
private fun StatusContent(status: PostCallStatusUiModel) {
    when {
        // Branch order sets precedence. For example, duration "8 min" together with status "Call
        // error" shows only "8 min". When all four fields are null, neither branch matches and
        // nothing is drawn, but HeaderCard does not call this function in that case.
        status.duration != null || status.price != null || status.typeLabel != null -> {
            DurationAndPriceRow(status)
        }

        status.status != null -> {
            Text(
                text = status.status.asString(),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.error),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun DurationAndPriceRow(status: PostCallStatusUiModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(StatusItemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        status.duration?.let {
            Text(
                text = it.asString(),
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )
        }
        // The bullet needs something on both sides. Duration "8 min" with price "$2" gives "8 min
        // • $2", while duration alone gives "8 min" with no trailing bullet.
        if (status.duration != null &&
            (status.typeLabel != null || status.price != null)
        ) {
            Text(
                text = BULLET_SEPARATOR,
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )
        }
        status.typeLabel?.let {
            Text(
                text = it.asString(),
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )
        }
        // Unlike the bullet, the plus is not derived from which fields are present. It follows the
        // flag alone, so the model is expected to set it only when both typeLabel and price exist.
        // In PaidBundleCallSuccessPreview this yields "8 min • Bundle + $2".
        if (status.showPlusBetweenTypeAndPrice) {
            Text(
                text = PLUS_SEPARATOR,
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )
        }
        status.price?.let {
            Text(
                text = it.asString(),
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )
        }
    }
}

/**
 * This preview shows duration and price with no type label, which renders as "8 min • $2" with no
 * plus.
 */
@Preview
@Composable
private fun PaidCallSuccessPreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = TextResource("8 min"),
            price = TextResource("$2"),
            typeLabel = null,
            showPlusBetweenTypeAndPrice = false,
            status = null,
        ),
    )
}

/**
 * This preview has a type label but no price, which gives "8 min • Bundle".
 */
@Preview
@Composable
private fun BundleCallSuccessPreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = TextResource("8 min"),
            price = null,
            typeLabel = TextResource("Bundle"),
            showPlusBetweenTypeAndPrice = false,
            status = null,
        ),
    )
}

@Preview
@Composable
private fun PaidBundleCallSuccessPreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = TextResource("8 min"),
            price = TextResource("$2"),
            typeLabel = TextResource("Bundle"),
            showPlusBetweenTypeAndPrice = true,
            status = null,
        ),
    )
}

@Preview
@Composable
private fun AppToAppCallSuccessPreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = TextResource("8 min"),
            price = null,
            typeLabel = TextResource("Yolla"),
            showPlusBetweenTypeAndPrice = false,
            status = null,
        ),
    )
}

/**
 * With only status set, StatusContent falls to its second branch and shows the text in the error
 * color. The next two previews use the same path with different text.
 */
@Preview
@Composable
private fun CallUnavailablePreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = null,
            price = null,
            typeLabel = null,
            showPlusBetweenTypeAndPrice = false,
            status = TextResource("Unavailable"),
        ),
    )
}

@Preview
@Composable
private fun LowBalancePreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = null,
            price = null,
            typeLabel = null,
            showPlusBetweenTypeAndPrice = false,
            status = TextResource("Low balance"),
        ),
    )
}

@Preview
@Composable
private fun CallErrorPreview() {
    HeaderCardPreview(
        status = PostCallStatusUiModel(
            duration = null,
            price = null,
            typeLabel = null,
            showPlusBetweenTypeAndPrice = false,
            status = TextResource("Call error"),
        ),
    )
}

/**
 * Shared wrapper for every preview. It applies MainTheme and a padded surface0 background, and
 * pairs the given status with the same header from previewHeader.
 */
@Composable
private fun HeaderCardPreview(
    status: PostCallStatusUiModel,
) {
    MainTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface0)
                .padding(PreviewBackgroundPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            HeaderCard(
                header = previewHeader(),
                status = status,
            )
        }
    }
}

/**
 * Both URLs are null, so the previews show the circular flag placeholder and pass only the
 * initials to the avatar.
 */
private fun previewHeader() = PostCallHeaderUiModel(
    name = "Jane Doe",
    initials = "JD",
    phoneNumber = "+234 12345678",
    countryFlagUrl = null,
    avatarUrl = null,
)
