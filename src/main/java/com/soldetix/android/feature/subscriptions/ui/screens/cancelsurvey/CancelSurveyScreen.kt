/*
 * Renders a cancellation survey screen. The user picks one reason from a fixed list, types free
 * text when the reason is Other, and then confirms cancelling auto-renewal with a destructive
 * button. CancelSurveyScreen keeps no state of its own: it reads everything from
 * CancelSurveyUIState and reports each tap or keystroke through its callbacks, so a selection or
 * typed text appears only after the caller feeds back an updated state. Inside a LazyColumn it
 * lays out a header, a card of reasons and, when needed, the free-text field, while the button
 * stays pinned in the scaffold's bottom bar.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonDestructive
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaInputColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRadioButton
import com.soldetix.android.strings.R

@Composable
fun CancelSurveyScreen(
    state: CancelSurveyUIState,
    onReasonClick: (CancelSurveyReason) -> Unit,
    onOtherReasonTextChange: (String) -> Unit,
    onCancelAutoRenewalClick: () -> Unit,
    modifier: Modifier = Modifier,
    topBar: @Composable (() -> Unit)? = null,
    snackbarHost: @Composable (() -> Unit)? = null
) {
    // The button needs a chosen reason and no submission in progress. For example, selectedReason
    // = Quality with isSubmitting = true gives false, so the button cannot start a second submit
    // while one is running. The text typed for Other is not checked here, so Other with empty text
    // still enables the button.
    val cancelButtonEnabled = state.selectedReason != null && !state.isSubmitting

    // isLoading follows the same isSubmitting flag that disables the button, so the scaffold's
    // loading state and the button's disabled state switch together.
    YollaScaffold(
        modifier = modifier,
        snackbarHost = snackbarHost,
        topBar = topBar,
        bottomBar = {
            YollaButtonDestructive(
                text = stringResource(R.string.feature_subscriptions_status_cancel_auto_renewal),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                enabled = cancelButtonEnabled,
                onClick = onCancelAutoRenewalClick
            )
        },
        isLoading = state.isSubmitting
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            item {
                CancelSurveyHeader()
            }
            item {
                CancelSurveyReasons(
                    selectedReason = state.selectedReason,
                    onReasonClick = onReasonClick
                )
            }
            // The free-text item exists only while Other is selected. Picking any other reason
            // removes the field from composition, but nothing here clears otherReasonText in the
            // state.
            if (state.selectedReason == CancelSurveyReason.Other) {
                item {
                    CancelSurveyOtherReasonField(
                        otherReasonText = state.otherReasonText,
                        onOtherReasonTextChange = onOtherReasonTextChange
                    )
                }
            }
        }
    }
}

/**
 * Fixed states for the previews. The first shows an ordinary reason selected. The second selects
 * Other, so the empty free-text field is shown.
 */
private val previewQualityState = CancelSurveyUIState(
    selectedReason = CancelSurveyReason.Quality,
    otherReasonText = ""
)

private val previewOtherState = CancelSurveyUIState(
    selectedReason = CancelSurveyReason.Other,
    otherReasonText = ""
)

/**
 * The callbacks do nothing, so tapping inside the preview never changes its fixed state.
 */
@PreviewLightDark
@Composable
private fun CancelSurveyScreenQualityPreview() {
    MainTheme {
        CancelSurveyScreen(
            state = previewQualityState,
            onReasonClick = {},
            onOtherReasonTextChange = {},
            onCancelAutoRenewalClick = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun CancelSurveyScreenOtherPreview() {
    MainTheme {
        CancelSurveyScreen(
            state = previewOtherState,
            onReasonClick = {},
            onOtherReasonTextChange = {},
            onCancelAutoRenewalClick = {}
        )
    }
}

/**
 * Stacks the survey title above its subtitle, with the subtitle in the secondary text color.
 */
@Composable
internal fun CancelSurveyHeader() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.feature_subscriptions_survey_title),
            style = YollaTextStyles.titleLAccent(YollaTextColors.primary)
        )
        Text(
            text = stringResource(R.string.feature_subscriptions_survey_subtitle),
            style = YollaTextStyles.bodyL(YollaTextColors.secondary)
        )
    }
}

/**
 * Draws every reason as a radio row inside one rounded container. A row shows as selected only
 * when its reason equals selectedReason, so a null selection leaves every row unselected.
 */
@Composable
internal fun CancelSurveyReasons(
    selectedReason: CancelSurveyReason?,
    onReasonClick: (CancelSurveyReason) -> Unit
) {
    YollaShapeContainer(
        shape = RoundedCornerShape(YollaRadiusSize.M.value)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the enum's declaration order. A new entry gets a row automatically, but
            // reasonLabel's exhaustive when must also gain a branch or the code will not compile.
            CancelSurveyReason.entries.forEachIndexed { index, reason ->
                CancelSurveyReasonRow(
                    reason = reason,
                    isSelected = reason == selectedReason,
                    onClick = {
                        onReasonClick(reason)
                    }
                )
                // Separators go only between rows. With five entries, lastIndex is 4, so indices 0
                // to 3 each draw one, giving four separators and none after the last row. Each
                // separator starts 50dp in from the leading edge.
                if (index < CancelSurveyReason.entries.lastIndex) {
                    YollaSeparator(
                        color = YollaBorderColors.border1,
                        modifier = Modifier.padding(start = 50.dp)
                    )
                }
            }
        }
    }
}

/**
 * The radio button and the whole row share the same onClick, so tapping either one selects the
 * reason. The checked look comes only from isSelected, not from any local state.
 */
@Composable
private fun CancelSurveyReasonRow(
    reason: CancelSurveyReason,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    YollaListRow(
        size = ListRowSize.SMALL_TWO_ROW,
        leading = {
            YollaRadioButton(
                selected = isSelected,
                onClick = onClick
            )
            Spacer(
                modifier = Modifier.width(10.dp)
            )
            Text(
                text = reasonLabel(reason),
                style = YollaTextStyles.headlineM(YollaTextColors.primary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        onClick = onClick
    )
}

/**
 * A labelled single-line input whose border switches to the active color while it has focus.
 */
@Composable
internal fun CancelSurveyOtherReasonField(
    otherReasonText: String,
    onOtherReasonTextChange: (String) -> Unit
) {
    // remember keeps one interaction source across recompositions. A new source on each
    // recomposition would lose the focus events the text field reports, and the border would stay
    // passive.
    val focusInteractionSource = remember { MutableInteractionSource() }
    // isFocused updates when the text field reports focus through the shared source, which
    // recomposes this function with the new border color.
    val isFocused by focusInteractionSource.collectIsFocusedAsState()
    val inputShape = RoundedCornerShape(YollaRadiusSize.XS.value)
    val fieldBorderColor = if (isFocused) {
        YollaInputColors.borderActive
    } else {
        YollaInputColors.borderPassive
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(YollaRadiusSize.M.value))
            .background(YollaSurfaceColors.surface1)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.feature_subscriptions_survey_reason_other_label),
            style = YollaTextStyles.headlineM(YollaTextColors.secondary)
        )
        // The field is controlled: value comes from the caller's state, so typed characters appear
        // only after onOtherReasonTextChange leads to a new otherReasonText. Because singleLine is
        // set, the text scrolls sideways instead of wrapping.
        BasicTextField(
            value = otherReasonText,
            onValueChange = onOtherReasonTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            interactionSource = focusInteractionSource,
            singleLine = true,
            textStyle = YollaTextStyles.headlineM(YollaTextColors.primary),
            cursorBrush = SolidColor(YollaTextColors.accent),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .border(
                            width = 1.dp,
                            color = fieldBorderColor,
                            shape = inputShape
                        )
                        .clip(inputShape)
                        .background(YollaInputColors.bg)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The decoration box must call innerTextField to place the editable text. Here
                    // the text sits vertically centered at the start, inside the bordered, clipped
                    // background.
                    innerTextField()
                }
            }
        )
    }
}

/**
 * This has to be composable because stringResource reads resources from the composition. It maps
 * each reason to its localized row label.
 */
@Composable
private fun reasonLabel(reason: CancelSurveyReason): String {
    return when (reason) {
        CancelSurveyReason.Quality -> stringResource(R.string.feature_subscriptions_survey_reason_quality)
        CancelSurveyReason.TooExpensive -> stringResource(R.string.feature_subscriptions_survey_reason_expensive)
        CancelSurveyReason.BetterOffer -> stringResource(R.string.feature_subscriptions_survey_reason_better_offer)
        CancelSurveyReason.NoLongerNeeded -> stringResource(R.string.feature_subscriptions_survey_reason_no_longer_needed)
        CancelSurveyReason.Other -> stringResource(R.string.feature_subscriptions_survey_reason_other)
    }
}
