/*
 * Converts call data in both directions between the domain model and the wire DTOs. On the way
 * out, a call context becomes a started or finished request body: phone numbers are cut down to
 * digits and plus signs, and enums become short lowercase strings. On the way in,
 * mapToPostCallScreen builds one screen model from two replies. The finished response supplies the
 * status, the error and the list of active block names. The optional started response supplies the
 * offer blocks, and each one is kept only when the finished response lists its name.
 */
package com.soldetix.android.feature.post.call.data.mapper

import com.soldetix.android.feature.post.call.data.network.dto.CallFinishedBody
import com.soldetix.android.feature.post.call.data.network.dto.CallFinishedResponseDto
import com.soldetix.android.feature.post.call.data.network.dto.CallStartedBody
import com.soldetix.android.feature.post.call.data.network.dto.CallStartedResponseDto
import com.soldetix.android.feature.post.call.data.network.dto.PostCallAddCreditsDto
import com.soldetix.android.feature.post.call.data.network.dto.PostCallAddCreditsProductDto
import com.soldetix.android.feature.post.call.data.network.dto.PostCallErrorDto
import com.soldetix.android.feature.post.call.data.network.dto.PostCallFeedbackDto
import com.soldetix.android.feature.post.call.data.network.dto.PostCallMobileTopUpDto
import com.soldetix.android.feature.post.call.data.network.dto.PostCallSubscriptionDto
import com.soldetix.android.feature.post.call.domain.entity.PostCallAddCreditsBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallAddCreditsProduct
import com.soldetix.android.feature.post.call.domain.entity.PostCallApiCallType
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.PostCallDirection
import com.soldetix.android.feature.post.call.domain.entity.PostCallErrorBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallFeedbackBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallFeedbackReason
import com.soldetix.android.feature.post.call.domain.entity.PostCallMobileBundle
import com.soldetix.android.feature.post.call.domain.entity.PostCallMobileCredit
import com.soldetix.android.feature.post.call.domain.entity.PostCallMobileProvider
import com.soldetix.android.feature.post.call.domain.entity.PostCallMobileTopUpBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallScreen
import com.soldetix.android.feature.post.call.domain.entity.PostCallStatusBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallSubscriptionBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallVisualType

fun PostCallContext.toCallStartedBody(): CallStartedBody = CallStartedBody(
    id = callId,
    aNumber = aNumber.toWirePhoneNumber(),
    bNumber = bNumber.toWirePhoneNumber(),
    type = callType.toWireValue(),
    connectTime = connectTimeEpochSec,
    direction = direction.toWireValue(),
)

/**
 * Sends the same identity, type, time and direction fields as the started body, and adds duration,
 * quality, bandwidth and the SIP result.
 */
fun PostCallContext.toCallFinishedBody(): CallFinishedBody = CallFinishedBody(
    id = callId,
    aNumber = aNumber.toWirePhoneNumber(),
    bNumber = bNumber.toWirePhoneNumber(),
    duration = durationSeconds,
    quality = quality,
    type = callType.toWireValue(),
    uploadBandwidth = uploadBandwidth,
    downloadBandwidth = downloadBandwidth,
    connectTime = connectTimeEpochSec,
    direction = direction.toWireValue(),
    sipCode = sipCode,
    sipReason = sipReason,
    sipMessage = sipMessage,
)

/**
 * Keeps only digits and '+', so "+1 (555) 010-2000" becomes "+15550102000". Null stays null, but a
 * non-null string with no digits or plus becomes empty rather than null.
 */
private fun String?.toWirePhoneNumber(): String? =
    this?.filter { it.isDigit() || it == '+' }

/**
 * The when has no else branch, so adding an enum value stops compilation until it is mapped here.
 */
fun PostCallApiCallType.toWireValue(): String = when (this) {
    PostCallApiCallType.PSTN -> WIRE_CALL_TYPE_PSTN
    PostCallApiCallType.A2A -> WIRE_CALL_TYPE_A2A
    PostCallApiCallType.A2P -> WIRE_CALL_TYPE_A2P
    PostCallApiCallType.TEST -> WIRE_CALL_TYPE_TEST
    // UNKNOWN is sent as PSTN.
    PostCallApiCallType.UNKNOWN -> WIRE_CALL_TYPE_PSTN
}

/**
 * Like the call type mapping, this is exhaustive over the enum, so any new direction must be given
 * a wire string here.
 */
fun PostCallDirection.toWireValue(): String = when (this) {
    PostCallDirection.INCOMING -> WIRE_DIRECTION_INCOMING
    PostCallDirection.OUTGOING -> WIRE_DIRECTION_OUTGOING
}

/**
 * When started is null, every offer block comes out null, and only the status and error can be
 * filled.
 */
fun mapToPostCallScreen(
    context: PostCallContext,
    started: CallStartedResponseDto?,
    finished: CallFinishedResponseDto,
): PostCallScreen {
    // A missing block list becomes an empty set, which hides all offer blocks. The error check
    // below tests for null separately.
    val activeBlocks: Set<String> = finished.blocks.orEmpty().toSet()

    // Calls that never connected show no amount, currency or duration.
    val statusBlock = if (context.callIsConnected) {
        PostCallStatusBlock(
            statusCode = finished.status,
            amount = finished.amount,
            currency = finished.currency,
            type = finished.toVisualType(context.callType),
            durationSeconds = context.durationSeconds,
        )
    } else {
        PostCallStatusBlock(
            statusCode = finished.status,
            amount = null,
            currency = null,
            type = finished.toVisualType(context.callType),
            durationSeconds = 0,
        )
    }

    // The error is kept if the list names it, or if the server sent no list at all. An empty list
    // is not null, so it hides the error. For example, blocks = ["feedback"] gives a null error,
    // while blocks = null keeps it.
    val error = finished.error
        ?.takeIf { WIRE_BLOCK_ERROR in activeBlocks || finished.blocks == null }
        ?.toDomain()

    // Each offer block needs data in the started response and its name in the finished response's
    // list. If either is missing, the field is null.
    return PostCallScreen(
        status = statusBlock,
        error = error,
        feedback = started?.feedback?.takeIf { WIRE_BLOCK_FEEDBACK in activeBlocks }?.toDomain(),
        subscription = started?.subscription?.takeIf { WIRE_BLOCK_SUBSCRIPTION in activeBlocks }?.toDomain(),
        addCredits = started?.addCredits?.takeIf { WIRE_BLOCK_ADD_CREDITS in activeBlocks }?.toDomain(),
        mobileTopUp = started?.mobileTopUp
            ?.takeIf { WIRE_BLOCK_MOBILE_TOPUP in activeBlocks }
            ?.toDomain(phoneNumber = context.bNumber.orEmpty()),
    )
}

/**
 * The bundle flag takes precedence over the call type, so a PSTN call with bundle = true shows as
 * BUNDLE. A null or false flag falls through to the call type. UNKNOWN shows as PSTN, the same as
 * its wire value.
 */
private fun CallFinishedResponseDto.toVisualType(callType: PostCallApiCallType): PostCallVisualType = when {
    bundle == true -> PostCallVisualType.BUNDLE

    else -> when (callType) {
        PostCallApiCallType.PSTN -> PostCallVisualType.PSTN
        // Both app-originated types share the FREE visual.
        PostCallApiCallType.A2A, PostCallApiCallType.A2P -> PostCallVisualType.FREE
        PostCallApiCallType.TEST -> PostCallVisualType.TEST
        PostCallApiCallType.UNKNOWN -> PostCallVisualType.PSTN
    }
}

private fun PostCallErrorDto.toDomain(): PostCallErrorBlock = PostCallErrorBlock(
    reason = reason,
    message = message,
)

/**
 * A missing reasons list gives a block with no reasons instead of null.
 */
private fun PostCallFeedbackDto.toDomain(): PostCallFeedbackBlock = PostCallFeedbackBlock(
    reasons = reasons.orEmpty().map { it.toDomain() },
)

private fun PostCallFeedbackDto.PostCallFeedbackReasonDto.toDomain(): PostCallFeedbackReason = PostCallFeedbackReason(
    id = id,
    title = title,
)

private fun PostCallSubscriptionDto.toDomain(): PostCallSubscriptionBlock = PostCallSubscriptionBlock(
    id = id,
    name = name,
    country = country,
    description = description,
    amount = amount,
    discountAmount = discountAmount,
    renewAmount = renewAmount,
    currency = currency,
    volume = volume,
    days = days,
    active = active,
    remain = remain,
    badge = badge,
    selectUrl = selectUrl,
)

private fun PostCallAddCreditsDto.toDomain(): PostCallAddCreditsBlock {
    val products = this.products.map { it.toDomain() }
    // Preselect the best-choice product, or the first one if none is marked.
    val initialIndex = products.indexOfFirst { it.bestChoice }.coerceAtLeast(0)
    return PostCallAddCreditsBlock(
        mobileMinRate = rate.mobileMinRate,
        landlineMinRate = rate.landlineMinRate,
        mobileRateIsFixed = rate.mobileRateIsFixed,
        landlineRateIsFixed = rate.landlineRateIsFixed,
        products = products,
        defaultProductIndex = initialIndex,
    )
}

/**
 * The wire flag is a nullable Boolean; null and false both map to false.
 */
private fun PostCallAddCreditsProductDto.toDomain(): PostCallAddCreditsProduct = PostCallAddCreditsProduct(
    id = id,
    name = name,
    title = title,
    amount = amount,
    currency = currency,
    bestChoice = bestChoice == true,
)

/**
 * The one product list is split in two passes by its type string. Entries whose type is neither
 * "credits" nor "bundle" are dropped, and each group keeps the server's order.
 */
private fun PostCallMobileTopUpDto.toDomain(phoneNumber: String): PostCallMobileTopUpBlock =
    PostCallMobileTopUpBlock(
        provider = PostCallMobileProvider(
            id = provider.id,
            name = provider.name,
            imageUrl = provider.image,
        ),
        credits = products.mapNotNull { product ->
            if (product.type != WIRE_PRODUCT_TYPE_CREDITS) return@mapNotNull null
            PostCallMobileCredit(
                sku = product.sku,
                paymentAmount = product.paymentAmount,
                paymentCurrency = product.paymentCurrency,
                topupAmount = product.topupAmount,
                topupCurrency = product.topupCurrency,
                badge = product.badge,
            )
        },
        bundles = products.mapNotNull { product ->
            if (product.type != WIRE_PRODUCT_TYPE_BUNDLE) return@mapNotNull null
            PostCallMobileBundle(
                sku = product.sku,
                title = product.title,
                description = product.description,
                days = product.days ?: 0,
                paymentAmount = product.paymentAmount,
                paymentCurrency = product.paymentCurrency,
                badge = product.badge,
            )
        },
        phoneNumber = phoneNumber,
    )

/**
 * The server must accept these exact lowercase strings; changing one changes what every request
 * sends.
 */
private const val WIRE_CALL_TYPE_PSTN = "pstn"
private const val WIRE_CALL_TYPE_A2A = "a2a"
private const val WIRE_CALL_TYPE_A2P = "a2p"
private const val WIRE_CALL_TYPE_TEST = "test"

/**
 * Direction strings are sent in both the started and finished bodies.
 */
private const val WIRE_DIRECTION_INCOMING = "in"
private const val WIRE_DIRECTION_OUTGOING = "out"

/**
 * These names are matched exactly and case-sensitively against the finished response's block list.
 */
private const val WIRE_BLOCK_FEEDBACK = "feedback"
private const val WIRE_BLOCK_SUBSCRIPTION = "subscription"
private const val WIRE_BLOCK_ADD_CREDITS = "addCredits"
private const val WIRE_BLOCK_MOBILE_TOPUP = "mobileTopUp"
private const val WIRE_BLOCK_ERROR = "error"

/**
 * Product type strings are compared exactly, so a type with different casing falls into neither
 * group.
 */
private const val WIRE_PRODUCT_TYPE_CREDITS = "credits"
private const val WIRE_PRODUCT_TYPE_BUNDLE = "bundle"
