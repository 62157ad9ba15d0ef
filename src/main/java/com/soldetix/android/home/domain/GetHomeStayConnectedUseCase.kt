/*
 * Builds the home screen's promo cards for minute bundles, travel eSIM and ReachMe numbers,
 * showing only those whose legacy feature flag is enabled, and publishes them through a StateFlow.
 * A call to refresh() reloads the flags and republishes the cards at once with the badges already
 * cached. A second coroutine then fetches all three sources at the same time, rebuilds the cached
 * badge lists and the ReachMe country code, and publishes again. buildItems reads those mutable
 * fields, so every published list reflects the last successful fetch for each source.
 */
package com.soldetix.android.home.domain

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.esim.EsimFeature
import com.soldetix.android.feature.esim.entity.EsimPackage
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.reachme.ReachMeFeature
import com.soldetix.android.feature.reachme.entity.ReachMeSubscription
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.displayName
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.HomePromoBadge
import com.soldetix.android.home.domain.entity.HomePromoItem
import com.soldetix.android.home.impl.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GetHomeStayConnectedUseCase(
    private val legacyFeatures: LegacyFeatureRepositoryFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val subscriptionsFeature: SubscriptionsFeature,
    private val esimFeature: EsimFeature,
    private val reachMeFeature: ReachMeFeature
) {
    /**
     * A SupervisorJob keeps a failed launch from cancelling the scope, so later refresh() calls
     * can still start coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * The badge caches start empty, so the list built at construction shows every enabled card
     * with its call-to-action button and no badges.
     */
    private var bundleBadges: List<HomePromoBadge> = emptyList()
    private var esimBadges: List<HomePromoBadge> = emptyList()
    private var reachMeBadges: List<HomePromoBadge> = emptyList()
    /**
     * Null makes reachMeSubtitle fall back to the generic subtitle.
     */
    private var reachMeCountryCode: String? = null

    /**
     * This is built during construction and reads the fields above, which Kotlin initialises in
     * declaration order. If this line moved above them, buildItems would read uninitialised lists.
     */
    private val _items = MutableStateFlow(buildItems())
    val items: StateFlow<List<HomePromoItem>> = _items.asStateFlow()

    /**
     * The returned Job finishes after the first publish. The badge update runs in its own
     * coroutine on scope, not as a child of this one, so callers cannot wait for it through this
     * Job.
     */
    fun refresh() = scope.launch {
        legacyFeatures.refresh()
        _items.value = buildItems()
        scope.launch { updatePromoStates() }
    }

    /**
     * All three fetches run concurrently and the list is published once, after every fetch has
     * finished. If any fetch throws, coroutineScope cancels the others and nothing is published.
     */
    private suspend fun updatePromoStates() {
        coroutineScope {
            val bundles = async { updateBundles() }
            val esim = async { updateEsim() }
            val reachMe = async { updateReachMe() }

            bundles.await()
            esim.await()
            reachMe.await()

            _items.value = buildItems()
        }
    }

    /**
     * A disabled flag clears the badges, but a failed result returns early and keeps the previous
     * badges on screen. Only active subscriptions are passed on.
     */
    private suspend fun updateBundles() {
        if (!legacyFeatures.isFeatureEnabled("subscriptions")) {
            bundleBadges = emptyList()
            return
        }

        val result = subscriptionsFeature.getSubscriptions()
        if (result !is Result.Success) return

        val activeBundles = result.result.filter { it.active }
        bundleBadges = makeBundleBadges(activeBundles)
    }

    private suspend fun updateEsim() {
        if (!legacyFeatures.isFeatureEnabled("esim")) {
            esimBadges = emptyList()
            return
        }

        val result = esimFeature.getMyPackages()
        if (result !is Result.Success) return

        esimBadges = makeEsimBadges(result.result)
    }

    private suspend fun updateReachMe() {
        if (!legacyFeatures.isFeatureEnabled("reach_me")) {
            reachMeBadges = emptyList()
            reachMeCountryCode = null
            return
        }

        val result = reachMeFeature.getSubscriptions()
        if (result !is Result.Success) return

        val subscriptions = result.result
        // Null and blank codes are skipped, so codes [null, " ", "DE"] give "DE".
        reachMeCountryCode = subscriptions.mapNotNull { it.countryCode?.takeIf(String::isNotBlank) }.firstOrNull()
        reachMeBadges = makeReachMeBadges(subscriptions)
    }

    /**
     * Cards always appear in the order bundles, eSIM, ReachMe. A card gets a button title only
     * when its badge list is empty, so a user who already holds a product sees badges instead of a
     * purchase button.
     */
    private fun buildItems(): List<HomePromoItem> = buildList {
        if (legacyFeatures.isFeatureEnabled("subscriptions")) {
            add(
                HomePromoItem(
                    action = Action.MinuteBundles,
                    imageRes = R.drawable.ic_home_promo_minute_bundles,
                    title = TextResource(R.string.feature_home_card_title_minute_bundles),
                    subtitle = TextResource(R.string.feature_home_card_subtitle_minute_bundles),
                    badges = bundleBadges,
                    actionTitle = if (bundleBadges.isEmpty()) TextResource(R.string.feature_home_button_get_bundle) else null
                )
            )
        }

        if (legacyFeatures.isFeatureEnabled("esim")) {
            add(
                HomePromoItem(
                    action = Action.TravelEsim(legacySettingsFeature.esimUrl),
                    imageRes = R.drawable.ic_home_promo_travel_esim,
                    title = TextResource(R.string.feature_home_card_title_travel_e_sim),
                    subtitle = TextResource(R.string.feature_home_card_subtitle_travel_e_sim),
                    badges = esimBadges,
                    actionTitle = if (esimBadges.isEmpty()) TextResource(R.string.feature_home_button_get_esim) else null
                )
            )
        }

        if (legacyFeatures.isFeatureEnabled("reach_me")) {
            add(
                HomePromoItem(
                    action = Action.ReachMe(legacySettingsFeature.reachMeUrl),
                    imageRes = R.drawable.ic_home_promo_reachme,
                    title = TextResource(R.string.feature_home_card_title_reach_me_numbers),
                    subtitle = reachMeSubtitle(),
                    badges = reachMeBadges,
                    actionTitle = if (reachMeBadges.isEmpty()) TextResource(R.string.feature_home_button_get_local_number) else null
                )
            )
        }
    }

    /**
     * A code such as "DE" gives the country-specific subtitle with that country's name in the
     * default locale. A null or blank code gives the generic subtitle.
     */
    private fun reachMeSubtitle(): TextResource {
        val countryName = countryDisplayName(reachMeCountryCode)
        return if (countryName.isNotBlank()) {
            TextResource(R.string.feature_home_card_subtitle_reach_me_numbers, countryName)
        } else {
            TextResource(R.string.feature_home_card_subtitle_reach_me_numbers_generic)
        }
    }

    /**
     * Only the first subscription gets a detailed badge, naming it and its callable minutes. Its
     * name falls back to the country's display name when displayName() is empty. The rest collapse
     * into one "more" badge: three subscriptions give the first badge plus "more" with a count of
     * 2. That badge turns Alert if any of the extra subscriptions has no minutes left.
     */
    private fun makeBundleBadges(subscriptions: List<Subscription>): List<HomePromoBadge> {
        val first = subscriptions.firstOrNull() ?: return emptyList()
        val packageName = first.displayName().ifEmpty { countryDisplayName(first.country) }
        val firstBadge = HomePromoBadge(
            title = TextResource(
                R.string.feature_home_bundle_badge,
                packageName,
                first.callableMinutes
            ),
            style = if (first.isUsable()) HomePromoBadge.Style.Normal else HomePromoBadge.Style.Alert
        )
        return listOfNotNull(
            firstBadge,
            subscriptions.drop(1).takeIf(List<Subscription>::isNotEmpty)?.let { extra ->
                HomePromoBadge(
                    title = TextResource(R.string.feature_home_bundle_badge_more, extra.size),
                    style = if (extra.any { !it.isUsable() }) HomePromoBadge.Style.Alert else HomePromoBadge.Style.Normal
                )
            }
        )
    }

    /**
     * Works the same way as the bundle badges. nowSec is read once, so every package is judged
     * against the same instant.
     */
    private fun makeEsimBadges(packages: List<EsimPackage>): List<HomePromoBadge> {
        val first = packages.firstOrNull() ?: return emptyList()
        val nowSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val firstBadge = HomePromoBadge(
            title = TextResource(
                R.string.feature_home_esim_badge,
                first.displayName(),
                first.dataLabel()
            ),
            style = if (first.isUsable(nowSec)) HomePromoBadge.Style.Normal else HomePromoBadge.Style.Alert
        )
        return listOfNotNull(
            firstBadge,
            packages.drop(1).takeIf(List<EsimPackage>::isNotEmpty)?.let { extra ->
                HomePromoBadge(
                    title = TextResource(R.string.feature_home_bundle_badge_more, extra.size),
                    style = if (extra.any { !it.isUsable(nowSec) }) HomePromoBadge.Style.Alert else HomePromoBadge.Style.Normal
                )
            }
        )
    }

    /**
     * Always returns a single badge. It is Alert if even one subscription is expired, otherwise
     * Normal.
     */
    private fun makeReachMeBadges(subscriptions: List<ReachMeSubscription>): List<HomePromoBadge> {
        if (subscriptions.isEmpty()) return emptyList()

        val nowSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val isExpired = subscriptions.any { it.isExpired(nowSec) }
        return listOf(
            if (isExpired) {
                HomePromoBadge(
                    title = TextResource(R.string.feature_home_reach_me_badge_expired),
                    style = HomePromoBadge.Style.Alert
                )
            } else {
                HomePromoBadge(
                    title = TextResource(R.string.feature_home_reach_me_badge_active),
                    style = HomePromoBadge.Style.Normal
                )
            }
        )
    }

    /**
     * A bundle with zero or negative callable minutes is shown as an Alert.
     */
    private fun Subscription.isUsable(): Boolean = callableMinutes > 0

    /**
     * Expiry is checked first, so an expired unlimited package is still unusable.
     */
    private fun EsimPackage.isUsable(nowSec: Long): Boolean {
        if (isExpired(nowSec)) return false
        if (isUnlimited) return true
        return remain > 0
    }

    /**
     * A null validTo never expires. A validTo equal to nowSec still counts as valid.
     */
    private fun EsimPackage.isExpired(nowSec: Long): Boolean = validTo?.let { it < nowSec } == true

    private fun EsimPackage.displayName(): TextResource {
        val value = name?.trim().orEmpty()
        return if (value.isNotEmpty()) {
            TextResource(value)
        } else {
            TextResource(R.string.feature_home_card_badge_travel_e_sim)
        }
    }

    /**
     * Unlimited packages show no figure. Otherwise the remaining amount is converted to bytes and
     * formatted as gigabytes.
     */
    private fun EsimPackage.dataLabel(): TextResource {
        if (isUnlimited) return TextResource(R.string.feature_home_esim_badge_unlimited)
        return TextResource(R.string.feature_home_esim_badge_gb, formatGb(remainBytes()))
    }

    // Missing or unrecognised units are treated as bytes.
    private fun EsimPackage.remainBytes(): Long = when (unit?.lowercase(Locale.US)) {
        "kb", "kilobyte", "kilobytes" -> remain * 1024
        "mb", "megabyte", "megabytes" -> remain * 1024 * 1024
        "gb", "gigabyte", "gigabytes" -> remain * BYTES_PER_GB
        else -> remain
    }

    /**
     * Values of 10 GB or more round to whole numbers, so 15.6 becomes "16". Values from 1 to 10
     * round to one decimal and drop a trailing ".0": 2.04 becomes "2" and 2.35 becomes "2.4".
     * Values below 1 show one decimal or "<0.1": 0.04 becomes "<0.1", while 0.96 rounds up to
     * "1.0" because it stays in this branch.
     */
    private fun formatGb(remainBytes: Long): String {
        if (remainBytes <= 0) return "0"
        val value = remainBytes.toDouble() / BYTES_PER_GB
        return when {
            value >= 10 -> value.roundToInt().toString()
            value >= 1 -> {
                val rounded = (value * 10).roundToInt() / 10.0
                if (rounded == rounded.toInt().toDouble()) rounded.toInt().toString()
                else String.format(Locale.US, "%.1f", rounded)
            }
            else -> {
                val rounded = (value * 10).roundToInt() / 10.0
                if (rounded < 0.1) "<0.1" else String.format(Locale.US, "%.1f", rounded)
            }
        }
    }

    /**
     * Any one of three signals marks a subscription expired: the status text, expireAt before now,
     * or zero or fewer remaining days. A null field is ignored rather than treated as expired.
     */
    private fun ReachMeSubscription.isExpired(nowSec: Long): Boolean {
        if (status.equals("expired", ignoreCase = true)) return true
        expireAt?.let { if (it < nowSec) return true }
        remainDays?.let { if (it <= 0) return true }
        return false
    }

    /**
     * The ISO code becomes the region of a Locale with no language, and its country name is looked
     * up in the default locale. A blank result falls back to the raw code. Null or blank input
     * returns "", which callers treat as no country.
     */
    private fun countryDisplayName(countryIso: String?): String {
        val iso = countryIso?.takeIf(String::isNotBlank) ?: return ""
        val locale = Locale("", iso)
        return locale.getDisplayCountry(Locale.getDefault()).ifBlank { iso }
    }

    private companion object {
        /**
         * One gigabyte here is 1024³ = 1,073,741,824 bytes, the same binary factor remainBytes
         * uses for kilobytes and megabytes.
         */
        const val BYTES_PER_GB = 1024L * 1024L * 1024L
    }
}
