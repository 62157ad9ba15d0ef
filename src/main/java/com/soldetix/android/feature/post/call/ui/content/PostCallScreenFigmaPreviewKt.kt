/*
 * Builds a design preview of the post-call ready screen with every block filled in: header, call
 * status, error, feedback, subscription offer, add-credits card and mobile top-up. The preview
 * function renders the ready content inside the app theme, passing a fixed state from
 * previewAllBlocksState and a no-op lambda for every callback, so nothing in it reacts to taps.
 * All data is hard-coded sample text and numbers with no loading or side effects.
 */
package com.soldetix.android.feature.post.call.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.post.call.ui.PostCallScreenUiState
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsProductUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallErrorUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackReasonUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallHeaderUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpCreditUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallScreenUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallStatusUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallSubscriptionUiModel

/**
 * Used both as the first feedback reason's id and as the only selected reason id, so the
 * preselected chip always matches a listed reason; changing the string here updates both places
 * together.
 */
private const val CALL_INTERRUPTIONS_REASON_ID = "call_interruptions"

/**
 * PreviewLightDark makes the tooling render this function twice, once in light and once in dark
 * mode; it is private and exists only for the preview.
 */
@Composable
@PreviewLightDark
private fun PostCallScreenAllBlocksPreview() {
    MainTheme {
        // Every action is an empty lambda; the reason toggle takes two parameters, so it ignores
        // two arguments.
        PostCallScreenReadyContent(
            state = previewAllBlocksState(),
            onRefreshSubscriptions = { },
            onOpenSip = { },
            onFeedbackRatingSelected = { },
            onFeedbackReasonToggled = { _, _ -> },
            onFeedbackSubmit = { },
            onTopUpClick = { },
            onBuySubscriptionClick = { },
            onRate = { }
        )
    }
}

/**
 * Mixes named arguments with bare positional ones such as null and false. Kotlin accepts this only
 * while every named argument sits at its declared position, so the named arguments must keep their
 * order in each constructor call. A dollar sign followed by a digit, as in "$2" or "$4", stays a
 * literal character, because a string template needs an identifier or a brace after the sign.
 */
private fun previewAllBlocksState(): PostCallScreenUiState.Ready {
    // The add-credits rates 0.4 and 0.119 repeat the figures in their "from" labels, and each
    // product amount matches its price label (4, 8 and 16), so change a figure and its label
    // together. The top-up block has one credit pack and an empty bundle list.
    return PostCallScreenUiState.Ready(
        screenModel = PostCallScreenUiModel(
            header = PostCallHeaderUiModel(
                contactName = "Sam Carter",
                avatarInitials = "SC",
                phoneNumber = "+234 12345678",
                null,
                null
            ),
            status = PostCallStatusUiModel(
                durationLabel = TextResource("8 min"),
                estimatedCostLabel = TextResource("$2"),
                null,
                false,
                null
            ),
            error = PostCallErrorUiModel(
                message = TextResource("Failed to establish connection. Please check your network."),
                code = "SIP 403 forbidden"
            ),
            feedback = PostCallFeedbackUiModel(
                selectedRating = 5,
                reasons = listOf(
                    PostCallFeedbackReasonUiModel(id = CALL_INTERRUPTIONS_REASON_ID, label = "Call interruptions"),
                    PostCallFeedbackReasonUiModel(id = "hard_to_hear", label = "Hard to hear"),
                    PostCallFeedbackReasonUiModel(id = "cant_connect", label = "Can't connect"),
                    PostCallFeedbackReasonUiModel(id = "too_expensive", label = "Too expensive"),
                    PostCallFeedbackReasonUiModel(id = "echo", label = "Echo")
                )
            ),
            subscription = PostCallSubscriptionUiModel(
                null,
                countryName = "United Kingdom",
                price = "$9.10",
                oldPrice = "$11.10",
                minutes = TextResource("30 min"),
                discount = "-25%",
                validity = TextResource("7 days"),
                false,
                false
            ),
            addCredits = PostCallAddCreditsUiModel(
                title = TextResource("Add credits to make a call"),
                mobileRateLabel = TextResource("Mobile"),
                mobileRateValue = TextResource("from $0.40/min"),
                landlineRateLabel = TextResource("Landline"),
                landlineRateValue = TextResource("from $0.119/min"),
                products = listOf(
                    PostCallAddCreditsProductUiModel(id = "1", priceLabel = "$4", amount = 4.0),
                    PostCallAddCreditsProductUiModel(id = "2", priceLabel = "$8", amount = 8.0),
                    PostCallAddCreditsProductUiModel(id = "3", priceLabel = "$16", amount = 16.0)
                ),
                buttonLabel = TextResource("Add credits"),
                rateMobilePerMinUsd = 0.4,
                rateLandlinePerMinUsd = 0.119
            ),
            mobileTopUp = PostCallMobileTopUpUiModel(
                brandName = "MTN Group",
                brandLogoUrl = null,
                phoneNumber = "+234 12345678",
                creditPacks = listOf(
                    PostCallMobileTopUpCreditUiModel(
                        id = "1",
                        internetLabel = "$13.14",
                        priceLabel = "€8.84",
                        null
                    )
                ),
                bundles = emptyList()
            )
        ),
        selectedFeedbackRating = 3,
        selectedFeedbackReasonIds = setOf(CALL_INTERRUPTIONS_REASON_ID),
        null,
        null,
        null
    )
}
