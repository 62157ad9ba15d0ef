/*
 * Builds the prices screen for one country from three independent sources: subscriptions, products
 * and rates, all loaded once at creation, plus a contacts stream that keeps running. Each source
 * writes into its own MutableStateFlow, and `state` combines the five flows into a fresh
 * PricesUiState whenever any of them changes. Product selection lives in the local state, which
 * both the click handler and the add-credits action read. One-off navigation events go out through
 * `sideEffect` rather than through the state.
 */
package com.soldetix.android.feature.prices.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.utils.roundToString
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.products.ProductsFeature
import com.soldetix.android.feature.products.entity.Product
import com.soldetix.android.feature.rates.RatesFeature
import com.soldetix.android.feature.rates.entity.Rate
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.entity.Subscription
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

private const val MAX_COUNTRY_CONTACTS_COUNT = 3
private const val PERCENT_MULTIPLIER = 100.0

@Suppress("TooManyFunctions")
class PricesViewModel(
    private val countryId: String,
    private val countryName: String,
    private val countryFlag: String,
    private val subscriptionsFeature: SubscriptionsFeature,
    private val productsFeature: ProductsFeature,
    private val ratesFeature: RatesFeature,
    private val featureContacts: FeatureContacts,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
) : ViewModel() {

    private val _localState = MutableStateFlow(LocalState())
    private val _subscription = MutableStateFlow<Subscription?>(null)
    private val _rate = MutableStateFlow<Rate?>(null)
    private val _products = MutableStateFlow<List<Product>?>(null)
    private val _contacts = MutableStateFlow<List<PricesUiState.ContactRate>>(emptyList())

    /**
     * SharingStarted.Eagerly starts collecting as soon as the ViewModel is created, so subscribers
     * first see the default PricesUiState() with isLoading true, until every source flow has
     * emitted.
     */
    val state: StateFlow<PricesUiState> = combine(
        _localState,
        _subscription,
        _rate,
        _products,
        _contacts,
    ) { localState, subscription, rate, products, contacts ->
        PricesUiState(
            countryId = countryId,
            title = countryName,
            isLoading = localState.isLoading,
            minuteBundle = subscription.getMinuteBundle(),
            payAsYouGo = products.getPayAsYouGo(rate, contacts, localState),
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        PricesUiState(),
    )

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the event, and
     * an event emitted with no collector is dropped.
     */
    private val _sideEffect = MutableSharedFlow<PricesUISideEffect>()
    val sideEffect: Flow<PricesUISideEffect> get() = _sideEffect

    init {
        viewModelScope.launch {
            // The three requests run concurrently; awaiting them in sequence only fixes the order
            // in which results are read, not how long the loads take.
            val subscriptionsDeferred = async { subscriptionsFeature.getSubscriptions() }
            val productsDeferred = async { productsFeature.getProducts() }
            val ratesDeferred = async { ratesFeature.getRatesByCountries(listOf(countryId)) }

            val subscriptionsResult = subscriptionsDeferred.await()
            val productsResult = productsDeferred.await()
            val ratesResult = ratesDeferred.await()

            // A failed or non-Success result becomes null, and so does a success with no entry for
            // this country, so the matching section hides while loading still ends.
            val subscription = (subscriptionsResult as? Result.Success)
                ?.result
                ?.firstOrNull { it.country == countryId }
            val rate = (ratesResult as? Result.Success)
                ?.result
                ?.firstOrNull { it.country == countryId }
            val products = (productsResult as? Result.Success)?.result
            // The bestChoice product is preselected before the products are published, so the
            // first non-loading state already has a selection.
            products?.firstOrNull { it.bestChoice }?.let { product ->
                _localState.update { it.copy(selectedProductId = product.id) }
            }

            _subscription.value = subscription
            _rate.value = rate
            _products.value = products
            // The loading flag is cleared only after all three values are set, so the screen never
            // shows loaded with sections still missing.
            _localState.update { it.copy(isLoading = false) }
        }

        featureContacts.initContactsObserverIfNeeded()
        // Contacts are refreshed only with permission, but the flow is collected either way for
        // the life of viewModelScope; null or empty lists clear the contact rows.
        viewModelScope.launch {
            if (featureContacts.isContactsPermissionGranted()) {
                featureContacts.updateContacts()
            }
            featureContacts.contactsFlow.collect { contacts ->
                _contacts.value = if (contacts.isNullOrEmpty()) {
                    emptyList()
                } else {
                    resolveCountryContacts(contacts)
                }
            }
        }
    }

    fun onProductClick(productId: String) {
        _localState.update { it.copy(selectedProductId = productId) }
    }

    /**
     * Nothing is emitted when no product is selected.
     */
    fun onAddCreditsClick() = viewModelScope.launch {
        _localState.value.selectedProductId?.let {
            _sideEffect.emit(PricesUISideEffect.OnAddCreditsClick(it))
        }
    }

    fun onSubscribeNowClick() = viewModelScope.launch {
        _sideEffect.emit(PricesUISideEffect.OnSubscribeClick(countryId))
    }

    /**
     * The badge text wins over the computed discount: discountPercent and savePercent are filled
     * only when badge is null or blank.
     */
    private fun Subscription?.getMinuteBundle(): PricesUiState.MinuteBundle? {
        if (this == null) return null
        val discountPercent = discountPercent()
        return PricesUiState.MinuteBundle(
            customBadgeText = badge?.takeIf { it.isNotBlank() },
            discountPercent = discountPercent?.let { "$it%" }?.takeIf { badge.isNullOrBlank() },
            volume = volume?.toString() ?: "0",
            days = days?.toString() ?: "0",
            price = "$${(discountPrice ?: fullPrice).roundToString(2)}",
            oldPrice = discountPrice?.let { "$${fullPrice.roundToString(2)}" },
            savePercent = discountPercent?.let { "$it%" }?.takeIf { badge.isNullOrBlank() },
        )
    }

    /**
     * Returns null until both the products and the rate for the country have loaded, which hides
     * the pay-as-you-go section.
     */
    private fun List<Product>?.getPayAsYouGo(
        rate: Rate?,
        contacts: List<PricesUiState.ContactRate>,
        localState: LocalState,
    ): PricesUiState.PayAsYouGo? {
        if (this == null || rate == null) return null
        val selectedProduct = firstOrNull { it.id == localState.selectedProductId }
        return PricesUiState.PayAsYouGo(
            products = map {
                PricesUiState.Product(
                    id = it.id,
                    title = "$${it.amount.toInt()}",
                    amount = it.amount,
                )
            },
            selectedProductId = localState.selectedProductId,
            selectedAmount = selectedProduct?.amount,
            callRates = PricesUiState.CallRates(
                mobileMinRate = rate.mobileMinRate,
                mobileMaxRate = rate.mobileMaxRate,
                mobileRateIsFixed = rate.mobileRateIsFixed,
                landlineMinRate = rate.landlineMinRate,
                landlineMaxRate = rate.landlineMaxRate,
                landlineRateIsFixed = rate.landlineRateIsFixed,
            ),
            contacts = contacts,
        )
    }

    /**
     * Returns the discount as a whole percent of the full price, or null when the discount is
     * missing or not positive, or when fullPrice is not positive. Example: discountAmount 2.5 and
     * fullPrice 10.0 give 0.25 × 100 = 25.
     */
    private fun Subscription.discountPercent(): Int? {
        val discountAmount = discountAmount ?: 0.0
        if (discountAmount <= 0.0 || fullPrice <= 0.0) return null
        return ((discountAmount / fullPrice) * PERCENT_MULTIPLIER).roundToInt()
    }

    /**
     * Keeps contacts that have a number in the selected country, using only the first such number
     * per contact. It refreshes phone info for the distinct normalized numbers in one batch before
     * looking up rates, then returns at most MAX_PRICE_CONTACTS rows in contact order.
     */
    private suspend fun resolveCountryContacts(
        contacts: List<Contact>,
    ): List<PricesUiState.ContactRate> {
        val matchingNumbers = contacts.mapNotNull { contact ->
            contact.phoneNumbers
                .firstOrNull { phoneNumber -> matchesSelectedCountry(phoneNumber) }
                ?.let { phoneNumber -> contact to phoneNumber }
        }
        if (matchingNumbers.isEmpty()) return emptyList()

        val uniqueNumbers = matchingNumbers
            .map { (_, phoneNumber) -> normalizePhoneNumber(phoneNumber.number) }
            .filter { it.isNotBlank() }
            .distinct()
        if (uniqueNumbers.isNotEmpty()) {
            legacyPhoneUtilsFeature.refreshContactsInfoSync(uniqueNumbers)
        }

        return buildList {
            for ((contact, phoneNumber) in matchingNumbers) {
                // The cap is checked before the rate lookup, so no lookup happens once three rows
                // exist. Numbers whose rate stays null are skipped and do not count toward the
                // cap.
                if (size >= MAX_PRICE_CONTACTS) break
                // Fall back to a price lookup when the number has no positive known rate
                val rate = phoneNumber.features?.callRate?.takeIf { it > 0.0 }
                    ?: legacyPhoneUtilsFeature.getCallPriceForPhone(phoneNumber.number)
                if (rate != null) {
                    add(
                        PricesUiState.ContactRate(
                            id = "${contact.id}_${phoneNumber.number}",
                            name = contact.name,
                            phoneNumber = phoneNumber.number,
                            avatar = contact.avatar,
                            avatarText = contact.avatarText,
                            ratePerMinute = rate,
                        )
                    )
                }
            }
        }
    }

    /**
     * A number matches if any one of three checks succeeds: the country stored in its features
     * (case-insensitive), the country the phone utils find for the normalized number, or a digit
     * prefix equal to the country's calling code.
     */
    private fun matchesSelectedCountry(phoneNumber: Contact.PhoneNumber): Boolean {
        val countryMatch = phoneNumber.features?.country?.equals(
            countryId,
            ignoreCase = true,
        ) == true
        val normalizedNumber = normalizePhoneNumber(phoneNumber.number)
        val libCountry = normalizedNumber
            .takeIf { it.isNotBlank() }
            ?.let { legacyPhoneUtilsFeature.findCountryBySource(it) }
        val libCountryMatch = libCountry?.equals(countryId, ignoreCase = true) == true
        val countryCodeByIso = legacyPhoneUtilsFeature.getCountryCodeByIso(countryId)
        // The prefix check is skipped when the code is not positive. Example: with code 44, "+44
        // (20) 7946" normalizes to "+44207946", its digits "44207946" start with "44", and it
        // matches.
        val prefixMatch = normalizedNumber
            .takeIf { it.isNotBlank() && countryCodeByIso > 0 }
            ?.filter(Char::isDigit)
            ?.startsWith(countryCodeByIso.toString())
            ?: false
        return countryMatch || libCountryMatch || prefixMatch
    }

    /**
     * Keeps digits and '+' only, so "+1 (555) 010-0199" becomes "+15550100199". A number with no
     * digits becomes blank and is then left out of lookups.
     */
    private fun normalizePhoneNumber(number: String): String {
        return number.filter { it.isDigit() || it == '+' }
    }

    private companion object {
        const val MAX_PRICE_CONTACTS = 3
    }
}
