/*
 * Post-call screen state: Loading until the screen model is available, then Ready, which pairs
 * that model with the user's feedback rating, chosen reasons and add-credits selections.
 */
package com.soldetix.android.feature.post.call.ui

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.post.call.ui.model.PostCallScreenUiModel

sealed interface PostCallScreenUiState {
    data object Loading : PostCallScreenUiState

    data class Ready(
        val screen: PostCallScreenUiModel,
        val feedbackRating: Int,
        val feedbackSelectedReasonIds: Set<String>,
        val addCreditsSelectedProductId: String?,
        val addCreditsMobileVolume: TextResource?,
        val addCreditsLandlineVolume: TextResource?,
    ) : PostCallScreenUiState
}
