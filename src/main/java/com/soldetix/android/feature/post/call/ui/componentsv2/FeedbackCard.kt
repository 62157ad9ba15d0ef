/*
 * Renders a stateless post-call feedback card: a centered title and description, a row of tappable
 * stars, and, after a low nonzero rating, a wrapping group of toggleable reason chips. The caller
 * owns the rating and the selected reason ids. Taps only report upward, through onRatingChanged
 * with a 1-based star value and through onReasonToggled with a reason id and its requested checked
 * state. Nothing on screen changes until the caller passes back new values. The previews at the
 * end drive the public composable with fixed sample data at ratings 0, 3 and 5.
 */
package com.soldetix.android.feature.post.call.ui.componentsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaCard
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackReasonUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackUiModel

/**
 * Stacks the header, the stars and the optional reasons in one centered column. For example,
 * rating 0 (nothing picked yet) hides the reasons, and so do ratings 4 and 5. Ratings 1 to 3 show
 * them, but only if the model has at least one reason.
 */
@Suppress("LongMethod")
@Composable
fun FeedbackCard(
    model: PostCallFeedbackUiModel,
    rating: Int,
    selectedReasonIds: Set<String>,
    onRatingChanged: (Int) -> Unit,
    onReasonToggled: (String, Boolean) -> Unit,
) {
    // Reasons are only asked for after a low rating
    val showReasons = rating in 1..LOW_RATING_THRESHOLD &&
        model.reasons.isNotEmpty()

    YollaCard(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(YollaCornerSize.M.value),
    ) {
        // The 20dp padding is applied inside the card's shape. The 16dp spacedBy adds gaps only
        // between the header, the stars and the reasons, not after the last section.
        Column(
            modifier = Modifier.padding(CardPadding),
            verticalArrangement = Arrangement.spacedBy(CardSectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FeedbackHeader()
            StarsRow(
                maxRating = model.maxRating,
                rating = rating,
                onRatingChanged = onRatingChanged,
            )
            // When a higher rating hides this section, selectedReasonIds is not cleared here. Any
            // selections stay with the caller and reappear if the rating drops back to 3 or below.
            if (showReasons) {
                ReasonsContent(
                    reasons = model.reasons,
                    selectedReasonIds = selectedReasonIds,
                    onReasonToggled = onReasonToggled,
                )
            }
        }
    }
}

/**
 * Both strings come from resources. They fill the width and are centered, so long translations
 * wrap onto centered lines instead of widening the card.
 */
@Composable
private fun FeedbackHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(TitleToDescriptionSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_feedback_title),
            modifier = Modifier.fillMaxWidth(),
            style = YollaTextStyles.titleSAccent(YollaTextColors.primary),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.post_call_feature_feedback_description),
            modifier = Modifier.fillMaxWidth(),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun StarsRow(
    maxRating: Int,
    rating: Int,
    onRatingChanged: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(StarSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Star index 0 reports rating 1. With maxRating 5 and rating 3, stars 1 to 3 are tinted
        // selected and 4 to 5 are not. A rating above maxRating selects every star. A maxRating of
        // zero or less draws no stars.
        repeat(maxRating) { index ->
            val starRating = index + 1
            // The remember keys on both the callback and starRating, so each star keeps one lambda
            // instance across recompositions. A new lambda is built only when the callback or the
            // position changes.
            StarButton(
                isSelected = starRating <= rating,
                onClick = remember(onRatingChanged, starRating) {
                    { onRatingChanged(starRating) }
                },
            )
        }
    }
}

@Composable
private fun StarButton(
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val assetRes = R.drawable.ic_star_shape
    val tint = if (isSelected) {
        YollaPrimitiveColorsLight.brandSecondary500
    } else {
        YollaPrimitiveColorsLight.gray200
    }
    // This remembered interaction source, together with indication = null, makes a tap run onClick
    // with no ripple or pressed overlay on the star.
    val interactionSource = remember { MutableInteractionSource() }

    // The tint colors come straight from the light primitive palette, so stars look the same
    // whatever theme surrounds them.
    Icon(
        modifier = Modifier
            .size(StarSize)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        painter = painterResource(id = assetRes),
        contentDescription = null,
        tint = tint,
    )
}

/**
 * Shows a title above a FlowRow that wraps the chips onto as many centered lines as the width
 * needs. It puts 4dp between chips on a line and 8dp between lines.
 */
@Composable
private fun ReasonsContent(
    reasons: List<PostCallFeedbackReasonUiModel>,
    selectedReasonIds: Set<String>,
    onReasonToggled: (String, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ReasonsTitleToChipsSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.post_call_feature_feedback_reasons_title),
            modifier = Modifier.fillMaxWidth(),
            style = YollaTextStyles.headlineM(YollaTextColors.primary),
            textAlign = TextAlign.Center,
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ChipItemSpacing, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(ChipRowSpacing),
        ) {
            reasons.forEach { reason ->
                val isSelected = reason.id in selectedReasonIds
                ReasonChip(
                    reason = reason,
                    isSelected = isSelected,
                    onClick = remember(onReasonToggled, reason) {
                        { checked -> onReasonToggled(reason.id, checked) }
                    },
                )
            }
        }
    }
}

@Composable
private fun ReasonChip(
    reason: PostCallFeedbackReasonUiModel,
    isSelected: Boolean,
    onClick: (Boolean) -> Unit,
) {
    // Container color, text color and weight all switch on isSelected. A selected chip gets a
    // filled brand background with light accent text, and an unselected one gets a darker fill
    // with brand-tinted regular text.
    val containerColor = if (isSelected) {
        YollaPrimitiveColorsLight.brand500
    } else {
        YollaPrimitiveColorsLight.brand900
    }
    val textColor = if (isSelected) {
        YollaPrimitiveColorsLight.gray0
    } else {
        YollaPrimitiveColorsLight.brand400
    }
    val textStyle = if (isSelected) {
        YollaTextStyles.bodyLAccent(textColor)
    } else {
        YollaTextStyles.bodyL(textColor)
    }

    Box(
        modifier = Modifier
            .height(ChipHeight)
            .clip(RoundedCornerShape(YollaCornerSize.S.value))
            .background(containerColor)
            .clickable(
                onClick = remember(onClick, isSelected) {
                    { onClick(!isSelected) }
                },
            )
            .padding(
                horizontal = ChipHorizontalPadding,
                vertical = ChipVerticalPadding,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Titles are limited to one line, so a long title is cut off instead of growing the chip
        // past its fixed height.
        Text(
            text = reason.title,
            style = textStyle,
            maxLines = 1,
        )
    }
}

/**
 * This is an inclusive upper bound, paired with a lower bound of 1, so exactly ratings 1, 2 and 3
 * count as low.
 */
private const val LOW_RATING_THRESHOLD = 3

private val CardPadding = 20.dp
private val CardSectionSpacing = 16.dp
private val TitleToDescriptionSpacing = 4.dp
private val StarSize = 40.dp
private val StarSpacing = 12.dp
private val ReasonsTitleToChipsSpacing = 12.dp
private val ChipRowSpacing = 8.dp
private val ChipItemSpacing = 4.dp

/**
 * The 40dp fixed height minus 8dp of vertical padding on each side leaves 24dp for the single line
 * of text.
 */
private val ChipHeight = 40.dp
private val ChipHorizontalPadding = 20.dp
private val ChipVerticalPadding = 8.dp

@Preview
@Composable
private fun FeedbackCardDefaultPreview() {
    // Rating 0 shows the unrated state, with every star gray and no reasons.
    FeedbackCardPreview(rating = 0)
}

@Preview
@Composable
private fun FeedbackCardLowRatingPreview() {
    // Rating 3 sits exactly on the threshold, so the reasons appear. The preselected id matches
    // the first sample reason, so one chip renders selected.
    FeedbackCardPreview(
        rating = 3,
        selectedReasonIds = setOf("call_interruptions"),
    )
}

@Preview
@Composable
private fun FeedbackCardHighRatingPreview() {
    // Rating 5 is above the threshold, so only the header and five filled stars appear.
    FeedbackCardPreview(rating = 5)
}

/**
 * Wraps the card in the app theme on a padded surface. The callbacks do nothing, so taps in an
 * interactive preview leave the stars and chips unchanged.
 */
@Composable
private fun FeedbackCardPreview(
    rating: Int,
    selectedReasonIds: Set<String> = emptySet(),
) {
    MainTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(YollaSurfaceColors.surface0)
                .padding(PreviewBackgroundPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            FeedbackCard(
                model = previewFeedback(),
                rating = rating,
                selectedReasonIds = selectedReasonIds,
                onRatingChanged = {},
                onReasonToggled = { _, _ -> },
            )
        }
    }
}

/**
 * Five stars and five reasons give enough chips to show the FlowRow wrapping across lines. The ids
 * are the values the low-rating preview selects against.
 */
private fun previewFeedback(): PostCallFeedbackUiModel = PostCallFeedbackUiModel(
    maxRating = 5,
    reasons = listOf(
        PostCallFeedbackReasonUiModel(id = "call_interruptions", title = "Call interruptions"),
        PostCallFeedbackReasonUiModel(id = "hard_to_hear", title = "Hard to hear"),
        PostCallFeedbackReasonUiModel(id = "cant_connect", title = "Can't connect"),
        PostCallFeedbackReasonUiModel(id = "too_expensive", title = "Too expensive"),
        PostCallFeedbackReasonUiModel(id = "echo", title = "Echo"),
    ),
)

private val PreviewBackgroundPadding = 16.dp
