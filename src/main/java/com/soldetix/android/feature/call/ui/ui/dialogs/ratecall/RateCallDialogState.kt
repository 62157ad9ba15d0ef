/*
 * Holds everything the rating dialog renders; by default it shows the Rate widget with empty
 * texts, a zero rate, no feedback entries and a disabled confirm button until the view model fills
 * it in.
 */
package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.call.ui.domain.models.FeedbackItemUiModel

internal data class RateCallDialogState(
    val displayWidget: RateCallDialogWidget = RateCallDialogWidget.Rate,
    val title: TextResource = TextResource.EMPTY,
    val rate: Int = 0,
    val feedbackEntries: List<FeedbackItemUiModel> = emptyList(),
    val thanksText: TextResource = TextResource.EMPTY,
    val confirmButtonText: TextResource = TextResource.EMPTY,
    val dismissButtonText: TextResource = TextResource.EMPTY,
    val isConfirmButtonEnabled: Boolean = false,
)
