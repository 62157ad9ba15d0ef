/*
 * Renders the post-call screen's ready state as a scaffold with a top bar, a scrolling column of
 * cards and a close button laid over the bottom of the content. The header card is always shown.
 * The error, feedback, subscription, add-credits and mobile top-up cards appear only when their
 * section of `state.screen` is non-null, and always in that order. The screen model supplies what
 * each card shows, while the feedback rating and selected reasons come from other fields of
 * `state`. So the caller owns that interaction state and gets changes back only through the
 * callbacks. The previews build states from defaulted helper functions, and each preview overrides
 * only the fields its scenario varies.
 */
package com.soldetix.android.feature.post.call.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.ui.PostCallScreenUiState
import com.soldetix.android.feature.post.call.ui.componentsv2.AddCreditsCard
import com.soldetix.android.feature.post.call.ui.componentsv2.ErrorCard
import com.soldetix.android.feature.post.call.ui.componentsv2.FeedbackCard
import com.soldetix.android.feature.post.call.ui.componentsv2.HeaderCard
import com.soldetix.android.feature.post.call.ui.componentsv2.MobileTopUpCard
import com.soldetix.android.feature.post.call.ui.componentsv2.SubscriptionCard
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
 * Ready-state content of the post-call screen.
 *
 * Shows a scrolling list of cards with a close button pinned to the bottom;
 * the list reserves bottom padding so its last card is not hidden by the button.
 */
@Composable
fun PostCallScreenReadyContent(
    state: PostCallScreenUiState.Ready,
    onCloseClick: () -> Unit,
    onCopyErrorReasonClick: (String) -> Unit,
    onRatingChanged: (Int) -> Unit,
    onReasonToggled: (String, Boolean) -> Unit,
    onSubscribeClick: () -> Unit,
    onAddCreditsProductClick: (String) -> Unit,
    onMobileTopUpCarrierClick: () -> Unit,
    onMobileTopUpProductClick: (String) -> Unit,
) {
    // `screen` holds the card models. Selections such as the rating and the chosen reasons stay on
    // `state` and are read from there where they are needed.
    val screen = state.screen

    // `onCloseClick` is passed to both the top bar and the bottom button, so both ways of
    // dismissing the screen reach the same callback.
    YollaScaffold(
        topBar = {
            PostCallScreenTopBar(onCloseClick = onCloseClick)
        },
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The list is drawn before the button in the same `Box`, so the button sits on top
                // of the list. The bottom content padding of `BOTTOM_BUTTON_RESERVED_SPACE` lets
                // the last card scroll up past the button instead of staying under it. Items are
                // spaced 24dp apart, and the 8dp top padding only offsets the first card.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        top = 8.dp,
                        bottom = BOTTOM_BUTTON_RESERVED_SPACE,
                    ),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // Every item has a fixed key, so when an optional card appears or disappears
                    // the others keep their identity and scroll position. For example, removing
                    // the error card does not make the feedback card's item state move to a
                    // different slot.
                    item(key = HEADER_KEY) {
                        HeaderCard(
                            header = screen.header,
                            status = screen.status,
                        )
                    }

                    // An error card is emitted only when the screen carries an error model. The
                    // copy callback receives the error's reason string, which is passed through
                    // unchanged.
                    screen.error?.let { error ->
                        item(key = ERROR_KEY) {
                            ErrorCard(
                                model = error,
                                onCopyReasonClick = onCopyErrorReasonClick,
                            )
                        }
                    }

                    // `FeedbackCard` is given the current rating and selected reason ids from
                    // `state` rather than from the feedback model. A tap only reports through
                    // `onRatingChanged` or `onReasonToggled(id, selected)`, and the card changes
                    // only after the caller supplies a new `state`.
                    screen.feedback?.let { feedback ->
                        item(key = FEEDBACK_KEY) {
                            FeedbackCard(
                                model = feedback,
                                rating = state.feedbackRating,
                                selectedReasonIds = state.feedbackSelectedReasonIds,
                                onRatingChanged = onRatingChanged,
                                onReasonToggled = onReasonToggled,
                            )
                        }
                    }

                    // The subscription card exists only when the screen carries a subscription
                    // model, and its single action is forwarded to `onSubscribeClick`.
                    screen.subscription?.let { subscription ->
                        item(key = SUBSCRIPTION_KEY) {
                            SubscriptionCard(
                                model = subscription,
                                onSubscribeClick = onSubscribeClick,
                            )
                        }
                    }

                    // The add-credits card forwards the clicked product's id as a string. The
                    // selected id itself lives on `state.addCreditsSelectedProductId`, which this
                    // composable does not pass to the card.
                    screen.addCredits?.let { addCredits ->
                        item(key = ADD_CREDITS_KEY) {
                            AddCreditsCard(
                                model = addCredits,
                                onProductClick = onAddCreditsProductClick,
                            )
                        }
                    }

                    // Mobile top-up has two separate actions. The carrier tap carries no argument,
                    // while a product tap carries a string id.
                    screen.mobileTopUp?.let { mobileTopUp ->
                        item(key = MOBILE_TOP_UP_KEY) {
                            MobileTopUpCard(
                                model = mobileTopUp,
                                onCarrierClick = onMobileTopUpCarrierClick,
                                onProductClick = onMobileTopUpProductClick,
                            )
                        }
                    }
                }

                // The button is aligned to the bottom centre with 24dp of bottom padding. If the
                // button's height or padding grows, `BOTTOM_BUTTON_RESERVED_SPACE` has to grow
                // with it, or the last card will end up under the button.
                YollaButtonPrimary(
                    stringResource(R.string.post_call_feature_close),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(
                            bottom = 24.dp,
                        ),
                    onClick = onCloseClick,
                )
            }
        },
    )
}

/**
 * This is the baseline case: the default status (15 min, $4), the feedback card with no rating (0)
 * and no reasons selected, and no promo cards.
 */
@Preview(
    name = "Success · Free · iPhone 17",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentSuccessNoPromoPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                feedback = previewFeedback(),
            ),
        ),
    )
}

/**
 * The preset reason id `hard_to_hear` matches one of the ids in `previewFeedback`, so that reason
 * renders as selected alongside a rating of 2.
 */
@Preview(
    name = "Success · Promo · 2★ Low",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentSuccessPromoLowRatingPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                feedback = previewFeedback(),
                mobileTopUp = previewMobileTopUp(),
            ),
            feedbackRating = 2,
            feedbackSelectedReasonIds = setOf("hard_to_hear"),
        ),
    )
}

/**
 * This preview uses the same cards as the low-rating one, but with a rating of 5 and an empty
 * reason set, so the two show the feedback card in both rating ranges.
 */
@Preview(
    name = "Success · Promo · 5★ High",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentSuccessPromoHighRatingPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                feedback = previewFeedback(),
                mobileTopUp = previewMobileTopUp(),
            ),
            feedbackRating = 5,
        ),
    )
}

/**
 * The header's name and initials are null, so `HeaderCard` is exercised with only the phone number
 * from `previewHeader`.
 */
@Preview(
    name = "Phone Only",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentUnknownContactPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                header = previewHeader(
                    name = null,
                    initials = null,
                ),
                feedback = previewFeedback(),
                mobileTopUp = previewMobileTopUp(),
            ),
        ),
    )
}

/**
 * Duration and price are nulled and a status text is set instead, with only the mobile top-up card
 * below. There is no feedback card.
 */
@Preview(
    name = "Recipient Busy",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentBusyPromoPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    duration = null,
                    price = null,
                    status = TextResource("Unavailable"),
                ),
                mobileTopUp = previewMobileTopUp(),
            ),
        ),
    )
}

/**
 * Uses the same nulled duration and price with a different status text, and shows the add-credits
 * card. Because `addCredits` is set, `previewReadyState` marks its second product as selected.
 */
@Preview(
    name = "Low Balance",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentLowBalancePreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    duration = null,
                    price = null,
                    status = TextResource("Low balance"),
                ),
                addCredits = previewAddCredits(),
            ),
        ),
    )
}

/**
 * Both the subscription and the add-credits cards are present, which shows their relative order in
 * the list (subscription first).
 */
@Preview(
    name = "Low Balance · Ad + Sub",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentLowBalanceSubscriptionPromoPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    duration = null,
                    price = null,
                    status = TextResource("Low balance"),
                ),
                subscription = previewSubscription(),
                addCredits = previewAddCredits(),
            ),
        ),
    )
}

/**
 * This is the only preview with an error model. Its `reason` string is what
 * `onCopyErrorReasonClick` would receive.
 */
@Preview(
    name = "Connection Error · Ad + Mobile",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentConnectionErrorPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    duration = null,
                    price = null,
                    status = TextResource("Call error"),
                ),
                error = PostCallErrorUiModel(
                    message = TextResource("Failed to establish connection. Please check your network"),
                    reason = "SIP 408 Forbidden",
                ),
            ),
        ),
    )
}

/**
 * Every optional section is left null and the status has no duration, price or status text, so the
 * list contains only the header card.
 */
@Preview(
    name = "Backend Empty Response",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentBackendEmptyResponsePreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    duration = null,
                    price = null,
                ),
            ),
        ),
    )
}

/**
 * The price is nulled and a type label is set, so the status shows the label with the default 15
 * min duration.
 */
@Preview(
    name = "Free Call · Promo · 5★ High",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentFreeCallPromoPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    price = null,
                    typeLabel = TextResource("Free"),
                ),
                feedback = previewFeedback(),
                mobileTopUp = previewMobileTopUp(),
            ),
        ),
    )
}

/**
 * Sets a type label and a price together with `showPlusBetweenTypeAndPrice = true`. This is the
 * only preview that turns that flag on.
 */
@Preview(
    name = "Bundle + $2 · Promo · 5★ High",
    showBackground = true,
    widthDp = PREVIEW_WIDTH_DP,
    heightDp = PREVIEW_HEIGHT_DP,
)
@Composable
private fun PostCallScreenReadyContentBundlePaygPromoPreview() {
    PostCallScreenReadyContentPreview(
        state = previewReadyState(
            screen = previewScreen(
                status = previewStatus(
                    price = TextResource("$2"),
                    typeLabel = TextResource("Bundle"),
                    showPlusBetweenTypeAndPrice = true,
                ),
                feedback = previewFeedback(),
                mobileTopUp = previewMobileTopUp(),
            ),
        ),
    )
}

/**
 * Wraps the content in `MainTheme` with no-op callbacks. Taps in a preview therefore never change
 * the rendered state: rating and selections stay as the preview set them.
 */
@Composable
private fun PostCallScreenReadyContentPreview(
    state: PostCallScreenUiState.Ready,
) {
    MainTheme {
        PostCallScreenReadyContent(
            state = state,
            onCloseClick = {},
            onCopyErrorReasonClick = {},
            onRatingChanged = {},
            onReasonToggled = { _, _ -> },
            onSubscribeClick = {},
            onAddCreditsProductClick = {},
            onMobileTopUpCarrierClick = {},
            onMobileTopUpProductClick = {},
        )
    }
}

private const val PREVIEW_WIDTH_DP = 360
private const val PREVIEW_HEIGHT_DP = 800

/**
 * Must cover the bottom button's height plus its 24dp bottom padding. It is used only as the
 * list's bottom content padding.
 */
private val BOTTOM_BUTTON_RESERVED_SPACE = 100.dp
/**
 * Keys must stay distinct across the items of one list, because `LazyColumn` rejects duplicate
 * keys. The header is keyed like the optional cards, even though it is always present.
 */
private const val HEADER_KEY = "post_call_header"
private const val ERROR_KEY = "post_call_error"
private const val FEEDBACK_KEY = "post_call_feedback"
private const val SUBSCRIPTION_KEY = "post_call_subscription"
private const val ADD_CREDITS_KEY = "post_call_add_credits"
private const val MOBILE_TOP_UP_KEY = "post_call_mobile_top_up"

/**
 * The selected add-credits product defaults to the second entry. `getOrNull(1)` yields null when
 * there is no add-credits model or it has fewer than two products, and with `previewAddCredits` it
 * yields "2". The two volume texts are fixed, whichever product is selected.
 */
private fun previewReadyState(
    screen: PostCallScreenUiModel = previewScreen(),
    feedbackRating: Int = 0,
    feedbackSelectedReasonIds: Set<String> = emptySet(),
): PostCallScreenUiState.Ready {
    return PostCallScreenUiState.Ready(
        screen = screen,
        feedbackRating = feedbackRating,
        feedbackSelectedReasonIds = feedbackSelectedReasonIds,
        addCreditsSelectedProductId = screen.addCredits?.products?.getOrNull(1)?.id,
        addCreditsMobileVolume = TextResource("53 min"),
        addCreditsLandlineVolume = TextResource("62 min"),
    )
}

/**
 * Header and status always have defaults. Every card section defaults to null, so a preview shows
 * only the cards it passes in.
 */
private fun previewScreen(
    header: PostCallHeaderUiModel = previewHeader(),
    status: PostCallStatusUiModel = previewStatus(),
    error: PostCallErrorUiModel? = null,
    feedback: PostCallFeedbackUiModel? = null,
    subscription: PostCallSubscriptionUiModel? = null,
    addCredits: PostCallAddCreditsUiModel? = null,
    mobileTopUp: PostCallMobileTopUpUiModel? = null,
): PostCallScreenUiModel {
    return PostCallScreenUiModel(
        header = header,
        status = status,
        error = error,
        feedback = feedback,
        subscription = subscription,
        addCredits = addCredits,
        mobileTopUp = mobileTopUp,
    )
}

/**
 * The phone number is fixed even when name and initials are overridden. This keeps the header from
 * being left with no identifying text in the null-name preview.
 */
private fun previewHeader(
    name: String? = "Name Surname",
    initials: String? = "NS",
): PostCallHeaderUiModel {
    return PostCallHeaderUiModel(
        name = name,
        initials = initials,
        phoneNumber = "+234 12345678",
        null,
        null,
    )
}

/**
 * The defaults give a priced call (15 min, $4) with no type label, no plus sign and no status
 * text. Previews null individual fields to reach other status layouts.
 */
private fun previewStatus(
    duration: TextResource? = TextResource("15 min"),
    price: TextResource? = TextResource("$4"),
    typeLabel: TextResource? = null,
    showPlusBetweenTypeAndPrice: Boolean = false,
    status: TextResource? = null,
): PostCallStatusUiModel {
    return PostCallStatusUiModel(
        duration = duration,
        price = price,
        typeLabel = typeLabel,
        showPlusBetweenTypeAndPrice = showPlusBetweenTypeAndPrice,
        status = status,
    )
}

/**
 * Offers five reasons against a maximum rating of 5. The reason ids are the values a preview's
 * `feedbackSelectedReasonIds` must use for a reason to appear selected.
 */
private fun previewFeedback(): PostCallFeedbackUiModel {
    return PostCallFeedbackUiModel(
        maxRating = 5,
        reasons = listOf(
            PostCallFeedbackReasonUiModel(
                id = "call_interruptions",
                title = "Call interruptions",
            ),
            PostCallFeedbackReasonUiModel(
                id = "hard_to_hear",
                title = "Hard to hear",
            ),
            PostCallFeedbackReasonUiModel(
                id = "cant_connect",
                title = "Can't connect",
            ),
            PostCallFeedbackReasonUiModel(
                id = "too_expensive",
                title = "Too expensive",
            ),
            PostCallFeedbackReasonUiModel(
                id = "echo",
                title = "Echo",
            ),
        ),
    )
}

/**
 * The subscription is inactive and not spent, and has no flag URL. This renders the card without
 * any remote image.
 */
private fun previewSubscription(): PostCallSubscriptionUiModel {
    return PostCallSubscriptionUiModel(
        countryFlagUrl = null,
        name = "Nigeria",
        discount = "$1",
        price = "$4",
        product = TextResource("100 min"),
        badge = "Best value",
        productDetails = TextResource("30 days"),
        active = false,
        spent = false,
    )
}

/**
 * Three products with ids "1" to "3" and ascending amounts. The per-minute rates match the "from"
 * price texts, and `previewReadyState` selects the product with id "2".
 */
private fun previewAddCredits(): PostCallAddCreditsUiModel {
    return PostCallAddCreditsUiModel(
        title = TextResource("Add credits to make a call"),
        mobileLabel = TextResource("Mobile"),
        mobileFromPrice = TextResource("from $0.15/min"),
        landlineLabel = TextResource("Landline"),
        landlineFromPrice = TextResource("from $0.119/min"),
        products = listOf(
            PostCallAddCreditsProductUiModel(
                id = "1",
                title = "$4",
                amount = 4.0,
            ),
            PostCallAddCreditsProductUiModel(
                id = "2",
                title = "$8",
                amount = 8.0,
            ),
            PostCallAddCreditsProductUiModel(
                id = "3",
                title = "$16",
                amount = 16.0,
            ),
        ),
        addCreditsButton = TextResource("Add credits"),
        mobileMinRate = 0.15,
        landlineMinRate = 0.119,
    )
}

/**
 * A single credit option with an empty bundle list, and no logo URL, so the card renders without
 * loading a remote image.
 */
private fun previewMobileTopUp(): PostCallMobileTopUpUiModel {
    return PostCallMobileTopUpUiModel(
        carrierName = "MTN Group",
        carrierLogoUrl = null,
        phoneNumber = "+234 12345678",
        credits = listOf(
            PostCallMobileTopUpCreditUiModel(
                sku = "1",
                price = "$6",
                amount = "€4",
                badge = "Most popular",
            ),
        ),
        bundles = emptyList(),
    )
}
