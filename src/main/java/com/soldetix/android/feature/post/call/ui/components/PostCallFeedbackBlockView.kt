/*
 * Renders a post-call feedback block: a title, a row of tappable stars and, for low ratings, a
 * grid of toggleable reason chips. It holds no state of its own: the caller passes in the rating
 * and the selected reason ids, and taps are only reported through onRatingChanged and
 * onReasonToggled. So stars and chips change only after the caller stores the new value and
 * recomposes. ReasonsFlow groups the reasons into rows, and StarButton and ReasonChip only choose
 * colors from their selected flag.
 */
package com.soldetix.android.feature.post.call.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray200
import com.soldetix.android.base.ui.compose.gray800
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.primaryOrange
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackReasonUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackUiModel

/**
 * Inclusive upper bound for showing reasons: with 3, ratings 1, 2 and 3 show the chips and 4 or
 * more hide them.
 */
private const val LOW_RATING_THRESHOLD = 3
/**
 * Chip count per row; reasons are chunked by this value, so the last row may hold fewer.
 */
private const val REASONS_PER_ROW = 2
private val StarSize = 32.dp
private val StarSpacing = 10.dp

@Composable
fun PostCallFeedbackBlockView(
    model: PostCallFeedbackUiModel,
    rating: Int,
    selectedReasonIds: Set<String>,
    onRatingChanged: (Int) -> Unit,
    onReasonToggled: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.post_call_feature_feedback_title),
            textAlign = TextAlign.Center,
            style = YollaTextStyles.h3Semibold(color = MaterialTheme.colorScheme.gray800),
        )
        VerticalSpacer(height = 16.dp)
        // Stars run from 1 to maxRating, and star n is filled when n <= rating, so rating 3 fills
        // stars 1 to 3. Tapping star n always reports n, even when that is already the current
        // rating. Rating 0 fills no star, and a maxRating below 1 yields an empty row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(StarSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            (1..model.maxRating).forEach { star ->
                StarButton(
                    selected = star <= rating,
                    onClick = { onRatingChanged(star) },
                )
            }
        }
        // Reasons are only asked for low ratings
        if (rating in 1 until LOW_RATING_THRESHOLD+1 && model.reasons.isNotEmpty()) {
            // The range 1 until 4 covers 1..3, so rating 0 (nothing chosen yet) keeps the block
            // hidden, as does an empty reasons list.
            VerticalSpacer(height = 16.dp)
            Text(
                text = stringResource(id = R.string.post_call_feature_feedback_subtitle),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.h4Regular(color = MaterialTheme.colorScheme.gray800),
            )
            VerticalSpacer(height = 16.dp)
            ReasonsFlow(
                reasons = model.reasons,
                selectedReasonIds = selectedReasonIds,
                onReasonToggled = onReasonToggled,
            )
        }
    }
}

@Composable
private fun StarButton(
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The tint comes only from selected; the same star drawable is used in both states.
    val tint = if (selected) MaterialTheme.colorScheme.primaryOrange else MaterialTheme.colorScheme.gray200
    val painter = painterResource(id = R.drawable.ic_star_shape)
    // Remembered so clickable keeps one interaction source across recompositions; with indication
    // null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(StarSize)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        tint = tint,
    )
}

@Composable
private fun ReasonsFlow(
    reasons: List<PostCallFeedbackReasonUiModel>,
    selectedReasonIds: Set<String>,
    onReasonToggled: (String, Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // With REASONS_PER_ROW at 2, five reasons give rows of 2, 2 and 1, and the centered
        // arrangement puts the lone last chip in the middle.
        reasons.chunked(REASONS_PER_ROW).forEach { rowReasons ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top,
            ) {
                rowReasons.forEach { reason ->
                    val selected = selectedReasonIds.contains(reason.id)
                    // The chip reports the state it wants to move to, and this lambda forwards it
                    // with the reason id so the caller can add it to or remove it from its set.
                    ReasonChip(
                        reason = reason,
                        selected = selected,
                        onClick = { isChecked -> onReasonToggled(reason.id, isChecked) },
                    )
                }
            }
        }
    }
}

@Composable
private fun ReasonChip(
    reason: PostCallFeedbackReasonUiModel,
    selected: Boolean,
    onClick: (Boolean) -> Unit,
) {
    // Selected chips use a blue background with light text; unselected chips use gray with dark
    // text.
    val background = if (selected) {
        MaterialTheme.colorScheme.primaryBlue
    } else {
        MaterialTheme.colorScheme.gray200
    }
    val contentColor = if (selected) {
        MaterialTheme.colorScheme.gray0
    } else {
        MaterialTheme.colorScheme.gray800
    }

    // clip comes before background so the fill follows the rounded shape, and clickable comes
    // before padding so the padded area is tappable too. A click sends the opposite of selected,
    // so a selected chip reports false.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(32.dp))
            .background(background)
            .clickable(onClick = { onClick(!selected) })
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = reason.title,
            style = YollaTextStyles.bodySemibold(contentColor),
        )
    }
}

@Composable
private fun PostCallFeedbackBlockViewHighRatingPreview() {
    MainTheme {
    }
}

@Composable
private fun PostCallFeedbackBlockViewLowRatingPreview() {
    MainTheme {
    }
}

/**
 * Places content on a white background with 16dp padding, aligned to the top start.
 */
@Composable
private fun PreviewBackground(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}
