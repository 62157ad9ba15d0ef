/*
 * Loads the user's subscriptions and shows, for one region, the offers not yet active, with a
 * one-shot channel for navigation and errors. Nothing is fetched until refresh is called. Each
 * call sets the loading flag, fetches with the cache allowed, and on success filters, ranks and
 * maps the offers into the state. That same pass rebuilds the id-to-subscription map, which
 * onSubscribeClick checks before emitting an order event, so clicks only route to offers from the
 * latest successful load.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.ui.mapper.SubscriptionUiMapper
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CountryBundleViewModel(
    private val regionCode: String,
    private val subscriptionsFeature: SubscriptionsFeature,
) : ViewModel() {

    /**
     * Starts with the country name already resolved and loading set, and stays that way until
     * refresh runs.
     */
    private val _state = MutableStateFlow(
        CountryBundleUIState(
            countryName = SubscriptionUiMapper.localizedCountryName(regionCode),
            offers = emptyList(),
            isLoading = true,
        ),
    )
    val state: StateFlow<CountryBundleUIState> = _state.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while no collector is active is dropped.
     */
    private val _sideEffect = MutableSharedFlow<CountryBundleSideEffect>()
    val sideEffect: Flow<CountryBundleSideEffect> = _sideEffect

    // offer card id (== subscription id) → entity for the click routing.
    private var offerSubscriptions: Map<String, Subscription> = emptyMap()

    fun refresh() {
        fetchSubscriptions()
    }

    fun onSubscribeClick(offer: MinuteBundleOfferCardState) {
        offerSubscriptions[offer.id] ?: return
        viewModelScope.launch {
            _sideEffect.emit(CountryBundleSideEffect.OpenOrder(offer.id))
        }
    }

    private fun fetchSubscriptions() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            when (val result = subscriptionsFeature.getSubscriptions(useCache = true)) {
                is Result.Success -> applySubscriptions(result.result)
                is Result.Error -> {
                    // An error clears the loading flag but keeps the offers from any earlier load.
                    _state.update { it.copy(isLoading = false) }
                    _sideEffect.emit(CountryBundleSideEffect.ShowError(result.message))
                }
            }
        }
    }

    private fun applySubscriptions(subscriptions: List<Subscription>) {
        // All available offers for this country, any bundle type, ordered by offer rank.
        // Region codes are compared case-insensitively.
        val regionUpper = regionCode.uppercase()
        // For example, region "de" keeps an inactive subscription with country "De" but drops
        // active ones and those with a null country.
        val countryOffers = subscriptions
            .filter { !it.active && it.country?.uppercase() == regionUpper }
            .sortedBy { SubscriptionUiMapper.offerRank(it) }
        // If two subscriptions share an id, the later one in rank order wins.
        offerSubscriptions = countryOffers.associateBy { it.id }
        _state.update {
            it.copy(
                isLoading = false,
                offers = countryOffers.map(SubscriptionUiMapper::toOfferCard),
            )
        }
    }
}
