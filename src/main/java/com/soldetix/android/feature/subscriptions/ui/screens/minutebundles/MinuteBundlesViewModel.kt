/*
 * Backs the minute-bundle screen: refresh loads subscriptions, applySubscriptions caches owned
 * cards, offers and destinations, and applyFilter rebuilds the visible state from those caches and
 * the current search query. Navigation and errors leave through a shared flow of side effects
 * instead of state. The caches start empty, so click handlers ignore ids until a successful load.
 * A region code passed at construction is acted on once, after the first successful load.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.ui.mapper.SubscriptionUiMapper
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleCardState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MinuteBundlesViewModel(
    regionCode: String?,
    private val subscriptionsFeature: SubscriptionsFeature,
    private val analyticsFeaturePayments: AnalyticsFeaturePayments
) : ViewModel() {

    private val _state = MutableStateFlow(MinuteBundlesUIState(isLoading = true))
    /**
     * Without replay or buffer, an emit made while nothing collects is dropped rather than kept
     * for a later collector.
     */
    private val _sideEffect = MutableSharedFlow<MinuteBundlesSideEffect>()
    
    /**
     * Normalised once, so "de" becomes "DE" and a blank code becomes null, which means no pending
     * navigation.
     */
    private var pendingRegionCode = regionCode?.uppercase()?.takeIf { it.isNotBlank() }
    private var ownedSubscriptions = emptyMap<String, Subscription>()
    private var offerSubscriptions = emptyMap<String, Subscription>()
    private var ownedBundles: List<MinuteBundleCardState.Owned> = emptyList()
    private var allOffers: List<MinuteBundleOfferCardState> = emptyList()
    private var allDestinations: List<MinuteBundleDestinationState> = emptyList()

    val state: StateFlow<MinuteBundlesUIState> = _state.asStateFlow()
    val sideEffect: Flow<MinuteBundlesSideEffect> = _sideEffect

    init {
        analyticsFeaturePayments.subscriptionVisited()
    }

    fun refresh() {
        fetchSubscriptions()
    }

    fun onSearchQueryChange(query: String) {
        _state.update { it.copy(searchQuery = query) }
        applyFilter()
    }

    fun onOwnedBundleClick(bundleId: String) {
        // Ignores ids that are not among the active subscriptions from the last successful load,
        // which includes every id before the first load.
        if (ownedSubscriptions[bundleId] == null) return
        viewModelScope.launch {
            _sideEffect.emit(MinuteBundlesSideEffect.OpenStatus(bundleId))
        }
    }

    fun onOfferSubscribeClick(offer: MinuteBundleOfferCardState) {
        if (offerSubscriptions[offer.id] == null) return
        viewModelScope.launch {
            _sideEffect.emit(MinuteBundlesSideEffect.OpenOrder(offer.id))
        }
    }

    fun onDestinationClick(destination: MinuteBundleDestinationState) {
        analyticsFeaturePayments.subscriptionSelected(destination.id)
        viewModelScope.launch {
            _sideEffect.emit(MinuteBundlesSideEffect.OpenDestination(destination.id))
        }
    }

    private fun fetchSubscriptions() {
        viewModelScope.launch {
            // The initial state is already loading, but every later refresh must raise the flag
            // again.
            _state.update { it.copy(isLoading = true) }

            when (val result = subscriptionsFeature.getSubscriptions(false)) {
                is Result.Success -> {
                    applySubscriptions(result.result)
                }

                is Result.Error -> {
                    // A failed load keeps the earlier caches and filtered state and only clears
                    // the loading flag.
                    _state.update { it.copy(isLoading = false) }
                    _sideEffect.emit(MinuteBundlesSideEffect.ShowError(result.message))
                }
            }
        }
    }

    private fun applySubscriptions(subscriptions: List<Subscription>) {
        val owned = subscriptions.filter { it.active }

        ownedBundles = owned.map(SubscriptionUiMapper::toOwnedCard)
        ownedSubscriptions = owned.associateBy { it.id }

        // Offers are shown only to users with no active subscription. Otherwise both offer maps
        // are emptied, so later offer clicks are ignored.
        val offers = if (owned.isEmpty()) pickOffers(subscriptions) else emptyList()
        
        allOffers = offers.map(SubscriptionUiMapper::toOfferCard)
        offerSubscriptions = offers.associateBy { it.id }

        allDestinations = makeDestinations(subscriptions)

        _state.update { it.copy(isLoading = false) }
        
        // The filter runs before the pending destination so the screen state is current when
        // navigation fires.
        applyFilter()
        openPendingDestination()
    }

    private fun applyFilter() {
        // Trimming makes a whitespace-only query count as empty, which shows every destination and
        // keeps the highlight section.
        val query = _state.value.searchQuery.trim()
        val filteredDestinations = allDestinations.filter { it.matchesSearch(query) }
        
        // Owned bundles win over offers, and any non-empty query hides the highlight entirely.
        val highlightSection = when {
            query.isNotEmpty() -> null
            ownedBundles.isNotEmpty() -> MinuteBundlesHighlightSection.OwnedBundles(ownedBundles)
            allOffers.isNotEmpty() -> MinuteBundlesHighlightSection.SpecialOffers(allOffers)
            else -> null
        }

        _state.update {
            it.copy(
                highlightSection = highlightSection,
                destinations = filteredDestinations
            )
        }
    }

    private fun MinuteBundleDestinationState.matchesSearch(query: String): Boolean {
        if (query.isEmpty()) return true

        return countryName.contains(query, ignoreCase = true)
    }

    private fun openPendingDestination() {
        val code = pendingRegionCode ?: return
        // Cleared before matching, so the code is tried only once even when nothing matches.
        pendingRegionCode = null

        val ownedBundleId = ownedSubscriptions.values.firstOrNull {
            // Country is uppercased to match the normalised code. An owned bundle takes priority
            // over opening a destination.
            it.country?.uppercase() == code
        }?.id
        if (ownedBundleId != null) {
            viewModelScope.launch {
                _sideEffect.emit(MinuteBundlesSideEffect.OpenStatus(ownedBundleId))
            }
            return
        }

        if (allDestinations.isEmpty()) return
        
        // Destination ids are compared exactly with the uppercased code, so a destination whose id
        // differs only in case is not opened.
        val countryId = allDestinations.firstOrNull { it.id == code }?.id
        if (countryId != null) {
            viewModelScope.launch {
                _sideEffect.emit(MinuteBundlesSideEffect.OpenDestination(code))
            }
        }
    }

    /**
     * Builds one destination per distinct uppercased country among inactive subscriptions, keeping
     * the first occurrence. For inactive countries "de", "DE" and "fr", the result has two
     * entries, built from the first "de" subscription and from "fr". Active subscriptions and
     * those with a null or blank country are skipped.
     */
    private fun makeDestinations(subscriptions: List<Subscription>): List<MinuteBundleDestinationState> {
        val used = LinkedHashSet<String>()
        val result = ArrayList<MinuteBundleDestinationState>()
        for (offer in subscriptions) {
            val code = if (offer.active) {
                null
            } else {
                offer.country?.uppercase()
            }
            if (!code.isNullOrBlank() && used.add(code)) {
                result += SubscriptionUiMapper.toDestination(offer)
            }
        }
        return result
    }

    /**
     * Takes the first inactive subscription as the standard offer and the first inactive one
     * flagged as a welcome offer. With inactive [A, B(welcome)], the result is [B, A]. With no
     * welcome offer it is [A], if A itself is the welcome offer it is [A] alone, and with no
     * inactive subscriptions it is empty.
     */
    private fun pickOffers(subscriptions: List<Subscription>): List<Subscription> {
        val inactive = subscriptions.filter { !it.active }
        val standard = inactive.firstOrNull() ?: return emptyList()
        val welcome = inactive.firstOrNull { it.isWelcomeOffer == true } ?: return listOf(standard)
        return if (welcome.id == standard.id) listOf(welcome) else listOf(welcome, standard)
    }
}
