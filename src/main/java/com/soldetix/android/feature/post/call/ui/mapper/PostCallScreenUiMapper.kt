/*
 * Turns a post-call domain screen, the call context and an optional contact into the UI model
 * shown after a call. It formats prices, durations, phone numbers, initials and country flags
 * along the way. map builds every block from server data, while mapFallback builds a reduced model
 * when no server screen exists, branching on whether the call connected. Both paths share
 * mapHeader, which uses the phone-number utilities for formatting and flags; all price text goes
 * through the formatters feature. The mapper keeps no mutable state beyond its two injected
 * features, so its methods can be called in any order.
 */
package com.soldetix.android.feature.post.call.ui.mapper

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.post.call.R
import com.soldetix.android.feature.post.call.domain.entity.PostCallAddCreditsBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.PostCallErrorBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallFeedbackBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallMobileTopUpBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallScreen
import com.soldetix.android.feature.post.call.domain.entity.PostCallStatusBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallSubscriptionBlock
import com.soldetix.android.feature.post.call.domain.entity.PostCallVisualType
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsProductUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallAddCreditsUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallErrorUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackReasonUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallFeedbackUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallHeaderUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpBundleUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpCreditUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallMobileTopUpUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallScreenUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallStatusUiModel
import com.soldetix.android.feature.post.call.ui.model.PostCallSubscriptionUiModel

/**
 * Маппер `PostCallScreen -> PostCallScreenUiModel`. Все форматтеры цен/длительности сосредоточены здесь.
 */
class PostCallScreenUiMapper(
    private val formattersFeature: FormattersFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature
) {

    /**
     * Status is always mapped; each other block is mapped only when the screen carries it and
     * stays null otherwise, so the UI shows just the blocks the server sent.
     */
    fun map(context: PostCallContext, screen: PostCallScreen, contact: Contact?): PostCallScreenUiModel {
        return PostCallScreenUiModel(
            header = mapHeader(context, contact),
            status = mapStatus(screen.status),
            error = screen.error?.let(::mapError),
            feedback = screen.feedback?.let(::mapFeedback),
            subscription = screen.subscription?.let(::mapSubscription),
            addCredits = screen.addCredits?.let(::mapAddCredits),
            mobileTopUp = screen.mobileTopUp?.let(::mapMobileTopUp)
        )
    }

    /**
     * Фолбэк-экран без данных от сервера.
     *
     * Если звонок был соединён (`callIsConnected`) — показываем блок ошибки с переданным (или дефолтным)
     * сообщением и текстом SIP-кода. Если звонок не дошёл до соединения, показываем только статус
     * «Звонок завершён».
     */
    fun mapFallback(context: PostCallContext, errorMessage: TextResource?, contact: Contact?): PostCallScreenUiModel {
        // For a call that never connected, errorMessage and the SIP data are ignored, and the
        // screen shows only the header and the call-ended status.
        if (!context.callIsConnected) {
            return PostCallScreenUiModel(
                header = mapHeader(context, contact),
                status = PostCallStatusUiModel(
                    duration = null,
                    price = null,
                    typeLabel = null,
                    showPlusBetweenTypeAndPrice = false,
                    status = TextResource(R.string.post_call_feature_status_call_ended)
                ),
                error = null,
                feedback = null,
                subscription = null,
                addCredits = null,
                mobileTopUp = null
            )
        }

        // For a connected call the status text is left null so the error block carries the
        // message; a null errorMessage falls back to the default string, and the SIP line may be
        // null.
        val sipText = formatSipReason(context)
        return PostCallScreenUiModel(
            header = mapHeader(context, contact),
            status = PostCallStatusUiModel(
                duration = null,
                price = null,
                typeLabel = null,
                showPlusBetweenTypeAndPrice = false,
                status = null
            ),
            error = PostCallErrorUiModel(
                message = errorMessage ?: TextResource(R.string.post_call_feature_error_default_message),
                reason = sipText
            ),
            feedback = null,
            subscription = null,
            addCredits = null,
            mobileTopUp = null
        )
    }

    /**
     * Количество минут, доступных на сумму по тарифу. Возвращает null, если тариф нулевой или отрицательный.
     */
    fun computeMinutes(amount: Double, rate: Double): TextResource? {
        // A zero or negative rate returns null before dividing, so no infinite or sign-flipped
        // minute count is produced.
        if (rate <= 0) return null
        // toInt truncates rather than rounds: amount 10.0 at rate 0.3 gives 33.33, shown as 33
        // minutes.
        val minutes = (amount / rate).toInt()
        return TextResource(R.string.feature_prices_text_min_value, minutes.toString())
    }

    // region Header

    private fun mapHeader(context: PostCallContext, contact: Contact?): PostCallHeaderUiModel {
        // A blank contact name counts as no name, so the header then has neither a name nor
        // initials.
        val displayName = contact?.name?.takeIf { it.isNotBlank() }
        val phoneNumber = context.bNumber.orEmpty()
        // When bNumber is null or blank, or the formatter returns blank, the raw number is shown
        // unchanged.
        val formattedNumber = phoneNumber.takeIf { it.isNotBlank() }
            ?.let(phoneNumberUtilsFeature::formatNumber)
            ?.takeIf { it.isNotBlank() }
            ?: phoneNumber
        // Initials exist only when a non-blank display name exists.
        val avatarInitials = displayName?.let(::buildInitials)
        // The contact's photoUri is preferred, and avatar is used only when photoUri is missing or
        // blank.
        val avatarUrl = contact?.photoUri?.takeIf { it.isNotBlank() }
            ?: contact?.avatar?.takeIf { it.isNotBlank() }
        // The flag is resolved from the raw number rather than the formatted one, with the
        // context's destination ISO as fallback.
        return PostCallHeaderUiModel(
            name = displayName,
            initials = avatarInitials,
            phoneNumber = formattedNumber,
            avatarUrl = avatarUrl,
            countryFlagUrl = resolveCountryFlag(phoneNumber, context.destinationCountryIso)
        )
    }

    /**
     * Подбирает флаг для шапки: сначала по номеру телефона, иначе по коду страны из контекста.
     */
    private fun resolveCountryFlag(phoneNumber: String, countryIso: String?): String? {
        // Each lookup is skipped on blank input and its result is dropped if blank, so a blank
        // result from the number lookup falls through to the ISO lookup.
        val byNumber = phoneNumber
            .takeIf { it.isNotBlank() }
            ?.let(phoneNumberUtilsFeature::getCountryFlagByNumber)
            ?.takeIf { it.isNotBlank() }
        val byIso = countryIso
            ?.takeIf { it.isNotBlank() }
            ?.let(phoneNumberUtilsFeature::getCountryFlagByIso)
            ?.takeIf { it.isNotBlank() }
        return byNumber ?: byIso
    }

    /**
     * Takes the uppercased first letter of the first two words, so "anna maria lee" gives "AM" and
     * "ola" gives "O".
     */
    private fun buildInitials(name: String): String {
        val parts = name.trim()
            .split(WHITESPACE_REGEX)
            .filter { it.isNotBlank() }
        // The caller passes only non-blank names, so after trimming and splitting on whitespace
        // runs, parts normally holds at least one word.
        if (parts.isEmpty()) return ""
        val first = parts.first().firstOrNull()?.uppercaseChar()?.toString().orEmpty()
        val second = parts.getOrNull(1)?.firstOrNull()?.uppercaseChar()?.toString().orEmpty()
        val initials = first + second
        return initials.ifEmpty { name.first().uppercaseChar().toString() }
    }

    // endregion

    // region Status

    private fun mapStatus(status: PostCallStatusBlock): PostCallStatusUiModel {
        // Status codes are matched exactly and case-sensitively; both special codes return a plain
        // text status and skip duration, price and type label.
        if (status.statusCode == STATUS_CALL_ENDED) {
            return PostCallStatusUiModel(
                duration = null,
                price = null,
                typeLabel = null,
                showPlusBetweenTypeAndPrice = false,
                status = TextResource(R.string.post_call_feature_status_call_ended)
            )
        }
        if (status.statusCode == STATUS_UNAVAILABLE) {
            return PostCallStatusUiModel(
                duration = null,
                price = null,
                typeLabel = null,
                showPlusBetweenTypeAndPrice = false,
                status = TextResource(R.string.post_call_feature_status_unavailable)
            )
        }
        // A null, zero or negative amount shows no price; a missing or blank currency falls back
        // to the default currency.
        val amount = status.amount
            ?.takeIf { it > 0 }
            ?.let {
                TextResource(
                    formattersFeature.formatPrice(
                        price = it,
                        currencyCode = orDefaultCurrency(status.currency)
                    )
                )
            }
        // The plus sign appears only when both parts exist: a BUNDLE call costing 0.5 shows label
        // and price joined, while a PSTN call never does.
        val typeLabel = mapStatusTypeLabel(status.type)
        // Any other non-blank status code is shown verbatim as raw text, and a null or blank one
        // leaves the status empty.
        return PostCallStatusUiModel(
            duration = mapDuration(status.durationSeconds),
            price = amount,
            typeLabel = typeLabel,
            showPlusBetweenTypeAndPrice = typeLabel != null && amount != null,
            status = status.statusCode?.takeIf { it.isNotBlank() }?.let { TextResource(it) }
        )
    }

    /**
     * Длительность в минутах с округлением вверх.
     */
    private fun mapDuration(durationSeconds: Int): TextResource? {
        // Zero or negative durations are hidden rather than shown as zero minutes.
        if (durationSeconds <= 0) return null
        // Integer ceiling division: 61 seconds gives (61 + 59) / 60 = 2 minutes, 60 gives 1, and 1
        // gives 1.
        val minutes = (durationSeconds + SECONDS_IN_MINUTE - 1) / SECONDS_IN_MINUTE
        return TextResource(R.string.feature_prices_text_min_value, minutes.toString())
    }

    /**
     * The when is exhaustive over the enum, so a new visual type will not compile until it is
     * handled; FREE and TEST share one label and PSTN has none.
     */
    private fun mapStatusTypeLabel(type: PostCallVisualType): TextResource? = when (type) {
        PostCallVisualType.BUNDLE -> TextResource(R.string.post_call_feature_status_bundle)
        PostCallVisualType.FREE, PostCallVisualType.TEST ->
            TextResource(R.string.post_call_feature_status_free)
        PostCallVisualType.PSTN -> null
    }

    // endregion

    // region Error / SIP

    private fun mapError(error: PostCallErrorBlock): PostCallErrorUiModel {
        // The server message is wrapped as literal text, and a blank reason is dropped so no empty
        // reason line appears.
        return PostCallErrorUiModel(
            message = TextResource(error.message),
            reason = error.reason?.takeIf { it.isNotBlank() }
        )
    }

    private fun formatSipReason(context: PostCallContext): String? {
        // A missing SIP code is treated as 0, which together with a blank reason means no SIP line
        // at all.
        val code = context.sipCode ?: 0
        val reason = context.sipReason.orEmpty()
        if (code == 0 && reason.isBlank()) return null
        // Trim removes the trailing space when the reason is empty: code 480 with no reason gives
        // "SIP 480", while a reason with no code gives "SIP 0" followed by the reason.
        return "SIP $code $reason".trim()
    }

    // endregion

    // region Feedback

    private fun mapFeedback(feedback: PostCallFeedbackBlock): PostCallFeedbackUiModel {
        // The rating scale is fixed by the constant, and reasons are copied one to one in server
        // order.
        return PostCallFeedbackUiModel(
            maxRating = MAX_FEEDBACK_RATING,
            reasons = feedback.reasons.map { reason ->
                PostCallFeedbackReasonUiModel(
                    id = reason.id,
                    title = reason.title
                )
            }
        )
    }

    // endregion

    // region Subscription

    private fun mapSubscription(subscription: PostCallSubscriptionBlock): PostCallSubscriptionUiModel {
        // Unlike the header, the subscription flag comes only from the country ISO, and a blank
        // result becomes null.
        val countryFlag = subscription.country
            .takeIf { it.isNotBlank() }
            ?.let(phoneNumberUtilsFeature::getCountryFlagByIso)
            ?.takeIf { it.isNotBlank() }
        val price = formattersFeature.formatPrice(
            price = subscription.amount,
            currencyCode = subscription.currency
        )
        // The crossed-out price is amount plus discountAmount in the same currency: amount 4.99
        // with discount 1.00 shows 5.99; a missing or non-positive discount shows none.
        val oldPrice = subscription.discountAmount
            ?.takeIf { it > 0 }
            ?.let { formattersFeature.formatPrice(price = subscription.amount + it, currencyCode = subscription.currency) }
        val isActive = subscription.active
        val remainingMinutes = subscription.remain ?: 0
        // An active subscription with remain null or 0 is flagged as spent.
        val isBlockedBySubscriptionLimit = isActive && remainingMinutes == 0
        // Active subscriptions show a fixed minutes-left label with the remaining count; inactive
        // ones show the package volume in minutes and its validity in days.
        val minutesLeft = if (isActive) {
            TextResource(R.string.feature_contact_quick_actions_subscription_minutes_left)
        } else {
            TextResource(R.string.feature_prices_text_min_value, subscription.volume.toString())
        }
        val remainValue = if (isActive) {
            TextResource(R.string.post_call_feature_subscription_minutes_left, remainingMinutes.toString())
        } else {
            TextResource(R.string.feature_prices_text_days_value, subscription.days.toString())
        }
        // The promo badge is shown only for inactive subscriptions.
        val discount = if (isActive) null else subscription.badge
        return PostCallSubscriptionUiModel(
            countryFlagUrl = countryFlag,
            name = subscription.name,
            discount = oldPrice,
            price = price,
            product = minutesLeft,
            badge = discount,
            productDetails = remainValue,
            active = isActive,
            spent = isBlockedBySubscriptionLimit
        )
    }

    // endregion

    // region Add credits

    private fun mapAddCredits(block: PostCallAddCreditsBlock): PostCallAddCreditsUiModel {
        // Products without an id are dropped; only an empty title is replaced by the formatted
        // price with no fraction digits, so a blank title is kept as is.
        val products = block.products.mapNotNull { product ->
            val id = product.id ?: return@mapNotNull null
            val title = product.title.orEmpty().ifEmpty {
                formattersFeature.formatPrice(product.amount, product.currency, 0)
            }
            PostCallAddCreditsProductUiModel(
                id = id,
                title = title,
                amount = product.amount
            )
        }
        // Minimum rates go out both as formatted "from" text and as raw numbers for the UI to use.
        return PostCallAddCreditsUiModel(
            title = TextResource(R.string.post_call_feature_add_credits_title),
            mobileLabel = TextResource(R.string.feature_prices_text_mobile),
            mobileFromPrice = formatFromPrice(block.mobileMinRate),
            landlineLabel = TextResource(R.string.feature_prices_text_landline),
            landlineFromPrice = formatFromPrice(block.landlineMinRate),
            products = products,
            addCreditsButton = TextResource(R.string.post_call_feature_add_credits_button),
            mobileMinRate = block.mobileMinRate,
            landlineMinRate = block.landlineMinRate
        )
    }

    /**
     * Rates are always formatted in the default currency with three fraction digits, whatever
     * currency the products use.
     */
    private fun formatFromPrice(rate: Double): TextResource = TextResource(
        R.string.feature_prices_text_price_from,
        formattersFeature.formatPrice(
            price = rate,
            currencyCode = DEFAULT_CURRENCY,
            fractionDigits = MIN_RATE_FRACTION_DIGITS
        )
    )

    // endregion

    // region Mobile top-up

    private fun mapMobileTopUp(block: PostCallMobileTopUpBlock): PostCallMobileTopUpUiModel {
        val providerName = block.provider.name
        val logoUrl = block.provider.imageUrl
        val phoneNumber = block.phoneNumber
        // Payment and top-up amounts are each formatted in their own currency with no fraction
        // digits, so they may show different currencies.
        val credits = block.credits.map { credit ->
            PostCallMobileTopUpCreditUiModel(
                sku = credit.sku,
                price = formattersFeature.formatPrice(credit.paymentAmount, credit.paymentCurrency, 0),
                amount = formattersFeature.formatPrice(credit.topupAmount, credit.topupCurrency, 0),
                badge = credit.badge
            )
        }
        // Bundle days are passed as a format argument of the subtitle string; title, badge and
        // description are copied unchanged.
        val bundles = block.bundles.map { bundle ->
            PostCallMobileTopUpBundleUiModel(
                sku = bundle.sku,
                title = bundle.title,
                price = formattersFeature.formatPrice(bundle.paymentAmount, bundle.paymentCurrency, 0),
                subtitle = TextResource(R.string.post_call_feature_mobile_top_up_days, bundle.days),
                badge = bundle.badge,
                description = bundle.description
            )
        }
        return PostCallMobileTopUpUiModel(
            carrierName = providerName,
            carrierLogoUrl = logoUrl,
            phoneNumber = phoneNumber,
            credits = credits,
            bundles = bundles
        )
    }

    // endregion

    private fun orDefaultCurrency(currency: String?): String =
        currency?.takeIf { it.isNotBlank() } ?: DEFAULT_CURRENCY

    companion object {
        /**
         * Splitting on whitespace runs keeps repeated spaces or tabs from producing empty words.
         */
        private val WHITESPACE_REGEX = Regex("\\s+")

        private const val SECONDS_IN_MINUTE: Int = 60

        private const val MAX_FEEDBACK_RATING: Int = 5

        /**
         * Compared exactly against the server's statusCode in mapStatus.
         */
        private const val STATUS_CALL_ENDED: String = "callEnded"

        private const val STATUS_UNAVAILABLE: String = "unavailable"

        /**
         * Валюта по умолчанию для вызовов `formatPrice` в местах, где сервер не прислал `currency`.
         */
        private const val DEFAULT_CURRENCY: String = "USD"

        // Минимальные тарифы показываются с 3 дробными знаками.
        private const val MIN_RATE_FRACTION_DIGITS: Int = 3
    }
}
