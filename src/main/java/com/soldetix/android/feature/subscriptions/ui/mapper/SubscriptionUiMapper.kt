/*
 * Converts a Subscription domain object into the UI states for the offer card, available card,
 * owned card, destination, order summary and status screens. Missing volume or days become 0 in
 * every mapper that shows them. Price strings come from Subscription extension functions, so the
 * mapper only chooses which text goes into which field. The welcome, first-month and regular cases
 * are decided by flags and price fields. offerRank gives a separate sort order that only looks at
 * the welcome flag and the badge. Country names for multi-country bundles are localized with the
 * per-app language when one is set.
 */
package com.soldetix.android.feature.subscriptions.ui.mapper

import androidx.appcompat.app.AppCompatDelegate

import com.soldetix.android.feature.subscriptions.coveredCountryCodes
import com.soldetix.android.feature.subscriptions.displayName
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.entity.SubscriptionStatus
import com.soldetix.android.feature.subscriptions.nextPaymentText
import com.soldetix.android.feature.subscriptions.oldPriceText
import com.soldetix.android.feature.subscriptions.priceText
import com.soldetix.android.feature.subscriptions.remainProgress
import com.soldetix.android.feature.subscriptions.renewPriceText
import com.soldetix.android.feature.subscriptions.totalPriceText
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleCardState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState
import com.soldetix.android.feature.subscriptions.ui.model.OwnedStatus
import com.soldetix.android.feature.subscriptions.ui.screens.ordersummary.OrderSummaryNotice
import com.soldetix.android.feature.subscriptions.ui.screens.ordersummary.OrderSummaryUIState
import com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus.SubscriptionStatusUIState
import com.soldetix.android.feature.subscriptions.vatPriceText
import com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus.SubscriptionStatus as UiSubscriptionStatus

import java.util.Locale

/**
 * Maps [Subscription] domain models to UI card, order-summary and status state objects.
 */
object SubscriptionUiMapper {

    fun toOfferCard(subscription: Subscription): MinuteBundleOfferCardState {
        val name = subscription.displayName()
        // An empty badge counts as no badge, so it neither triggers the first-month card nor shows
        // on any card.
        val badge = subscription.badge?.takeIf { it.isNotEmpty() }
        return when {
            // A null isWelcomeOffer counts as false. Because this branch is checked first, a
            // welcome offer that also has a badge or an old price still becomes a Welcome card.
            subscription.isWelcomeOffer == true -> MinuteBundleOfferCardState.Welcome(
                id = subscription.id,
                countryName = name,
                countryFlagUrl = subscription.iconURL,
                minutesCount = subscription.volume ?: 0,
                daysCount = subscription.days ?: 0,
                priceText = subscription.priceText(),
                convertsAfterDays = subscription.days ?: 0,
                // Without explicit renew days the trial length is used.
                regularDaysCount = subscription.renewDays ?: (subscription.days ?: 0),
            )
            // An old price or a badge makes this a first-month offer; the old price, if any,
            // is shown as the renewal price.
            subscription.oldPriceText() != null || badge != null -> MinuteBundleOfferCardState.FirstMonth(
                id = subscription.id,
                countryName = name,
                countryFlagUrl = subscription.iconURL,
                minutesCount = subscription.volume ?: 0,
                daysCount = subscription.days ?: 0,
                priceText = subscription.priceText(),
                oldPriceText = subscription.oldPriceText() ?: subscription.renewPriceText(),
                badge = badge,
            )
            else -> MinuteBundleOfferCardState.Regular(
                id = subscription.id,
                countryName = name,
                countryFlagUrl = subscription.iconURL,
                minutesCount = subscription.volume ?: 0,
                daysCount = subscription.days ?: 0,
                priceText = subscription.priceText(),
            )
        }
    }

    /**
     * Unlike the first-month offer card, a missing old price stays null here and is not replaced
     * by the renew price.
     */
    fun toAvailableCard(subscription: Subscription) = MinuteBundleCardState.Available(
        id = subscription.id,
        countryName = subscription.displayName(),
        countryFlagUrl = subscription.iconURL,
        minutesCount = subscription.volume ?: 0,
        daysCount = subscription.days ?: 0,
        priceText = subscription.priceText(),
        oldPriceText = subscription.oldPriceText(),
        badge = subscription.badge?.takeIf { it.isNotEmpty() },
    )

    /**
     * Only Expired shows as expired. Spent, Cancelled and a null status all show as Active, and
     * Spent additionally sets isMinutesDepleted.
     */
    fun toOwnedCard(subscription: Subscription) = MinuteBundleCardState.Owned(
        id = subscription.id,
        countryName = subscription.displayName(),
        countryFlagUrl = subscription.iconURL,
        minutesCount = subscription.volume ?: 0,
        daysCount = subscription.days ?: 0,
        ownedStatus = if (subscription.status == SubscriptionStatus.Expired) OwnedStatus.Expired else OwnedStatus.Active,
        remainMinutes = subscription.callableMinutes,
        remainProgress = subscription.remainProgress(),
        nextPaymentDate = subscription.nextPaymentText(),
        isMinutesDepleted = subscription.status == SubscriptionStatus.Spent,
    )

    /**
     * The destination id is the uppercased country code. A null country gives an empty id rather
     * than failing.
     */
    fun toDestination(subscription: Subscription) = MinuteBundleDestinationState(
        id = subscription.country.orEmpty().uppercase(),
        countryName = subscription.displayName(),
        countryFlagUrl = subscription.iconURL,
    )

    /**
     * paymentText and payAmountText both use the current price, while the total comes from
     * totalPriceText.
     */
    fun toOrderSummary(subscription: Subscription, paymentMethodText: String) = OrderSummaryUIState(
        countryName = subscription.displayName(),
        countryFlagUrl = subscription.iconURL,
        minutesCount = subscription.volume ?: 0,
        daysCount = subscription.days ?: 0,
        paymentText = subscription.priceText(),
        vatText = subscription.vatPriceText(),
        paymentMethodText = paymentMethodText,
        totalText = subscription.totalPriceText(),
        payAmountText = subscription.priceText(),
        notice = if (subscription.isWelcomeOffer == true) {
            // For a welcome offer, the notice says the trial converts after the trial's day count,
            // for example 7 days.
            OrderSummaryNotice.WelcomeConverts(daysCount = subscription.days ?: 0)
        } else {
            // Every other offer shows the renew price as the second-month price.
            OrderSummaryNotice.SecondMonthPrice(monthlyPriceText = subscription.renewPriceText())
        },
    )

    fun toStatus(
        subscription: Subscription,
        paymentMethodText: String,
        billingCycleText: String,
    ): SubscriptionStatusUIState {
        // The when covers every enum value plus null, so it needs no else branch. A null status
        // counts as active. Spent also shows as Active, with depletion carried in
        // isMinutesDepleted. Expired shows as a renewal failure.
        val state = when (subscription.status) {
            null, SubscriptionStatus.Active, SubscriptionStatus.Spent -> UiSubscriptionStatus.Active
            SubscriptionStatus.Cancelled -> UiSubscriptionStatus.Cancelled
            SubscriptionStatus.Expired -> UiSubscriptionStatus.RenewalFailed
        }
        // Multi-country bundles list every destination they cover.
        val covered = subscription.coveredCountryCodes()
        // Single-country bundles get an empty list. For example, covered codes "de" and "fr" give
        // ids "DE" and "FR" with localized names and no flag URL.
        val destinations = if (covered.size > 1) {
            covered.map { code ->
                MinuteBundleDestinationState(
                    id = code.uppercase(),
                    countryName = localizedCountryName(code),
                    countryFlagUrl = null,
                )
            }
        } else {
            emptyList()
        }
        // The status screen shows the renew price as its payment text, not the current price used
        // on the order summary.
        return SubscriptionStatusUIState(
            countryName = subscription.displayName(),
            countryFlagUrl = subscription.iconURL,
            coveredCountries = destinations,
            remainMinutes = subscription.callableMinutes,
            totalMinutes = subscription.volume ?: 0,
            remainProgress = subscription.remainProgress(),
            paymentText = subscription.renewPriceText(),
            billingCycleText = billingCycleText,
            nextPaymentText = subscription.nextPaymentText(),
            paymentMethodText = paymentMethodText,
            status = state,
            isMinutesDepleted = subscription.status == SubscriptionStatus.Spent,
        )
    }

    /** Sort rank for the offers row: welcome trial first, badge offers second, the rest last. */
    fun offerRank(subscription: Subscription): Int = when {
        // A welcome offer ranks 0, even if it also has a badge.
        subscription.isWelcomeOffer == true -> 0
        // A badge like "HOT" ranks 1, but an empty badge ranks 2. Offers with only an old price
        // rank 2 too, even though toOfferCard shows them as first-month cards.
        !subscription.badge.isNullOrEmpty() -> 1
        else -> 2
    }

    /** Localized country name for an ISO country code in the user's current locale. */
    fun localizedCountryName(countryCode: String): String {
        // Locale with an empty language and the code as region yields a region-only locale. Its
        // country name is rendered in the current display locale, and a blank result falls back to
        // the raw code.
        val name = Locale("", countryCode).getDisplayCountry(currentLocale())
        return name.ifBlank { countryCode }
    }

    /**
     * The display locale honoring the user's per-app language choice, falling back to
     * `Locale.getDefault()`.
     */
    private fun currentLocale(): Locale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()
}
