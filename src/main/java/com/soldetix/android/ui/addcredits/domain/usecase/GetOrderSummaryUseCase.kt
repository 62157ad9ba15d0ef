/*
 * Loads the order-summary options for a product from AddCreditsRepository, merges in Google Play
 * one-time price data and exposes the list and the chosen entry as flows. refresh moves the State
 * from Empty or Error to Loading to Value, or from Value to LoadingAndValue to Value. selectedItem
 * recombines the latest state with selectedItemId whenever either changes. A successful load
 * resets the selection to the first entry, so a setSelected choice lasts only until the next
 * successful refresh, while reset returns the state to Empty and leaves the selected id as it is.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.android.billingclient.api.ProductDetails
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.entity.OrderSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import timber.log.Timber

class GetOrderSummaryUseCase(private val repository: AddCreditsRepository) {

    /**
     * Null means "use the first item" in selectedItem.
     */
    val selectedItemId = MutableStateFlow<String?>(null)
    private val _state = MutableStateFlow<State>(State.Empty)
    val state: StateFlow<State> = _state

    sealed interface State {
        /**
         * Returns the list for the two states that carry one, and null for Empty, Loading and
         * Error.
         */
        val value: List<OrderSummary>?
            get() = when (this) {
                is LoadingAndValue -> result
                is Value -> result
                else -> null
            }

        data object Empty : State
        data object Loading : State
        data class LoadingAndValue(val result: List<OrderSummary>) : State // last value
        data class Value(val result: List<OrderSummary>) : State // value from remote
        data class Error(val message: TextResource) : State
    }

    /**
     * Yields null when there is no list or it is empty, and also when a non-null id matches no
     * item; for example, id "b" with items a and c gives null, not a.
     */
    val selectedItem: Flow<OrderSummary?> = combine(selectedItemId, state) { id, state ->
        val items = when (state) {
            is State.Value -> state.result
            is State.LoadingAndValue -> state.result
            else -> null
        }
        items?.takeIf { it.isNotEmpty() }?.let { items ->
            if (id != null) items.firstOrNull { it.id == id } else items[0]
        }
    }

    suspend fun refresh(productId: String?, gpbProductDetails: ProductDetails?) {
        // A refresh while one is already running is ignored; with an existing value, the old list
        // stays visible as LoadingAndValue during the remote call.
        when (val value = _state.value) {
            is State.Value -> {
                val initialData = addGpbProductInfoToOrderSummaryIfNeeded(value.result, gpbProductDetails)
                _state.value = State.LoadingAndValue(initialData)
                val result = getFromRemote(productId)
                if (result is Result.Success) {
                    setNewSuccessResult(addGpbProductInfoToOrderSummaryIfNeeded(result.result, gpbProductDetails))
                }
                return
            }
            is State.Loading, is State.LoadingAndValue -> return
            else -> _state.value = State.Loading
        }

        // Reached only from Empty or Error, after the state was set to Loading.
        val result = getFromRemote(productId)
        Timber.d(result.toString())
        if (result is Result.Success) {
            setNewSuccessResult(addGpbProductInfoToOrderSummaryIfNeeded(result.result, gpbProductDetails))
        } else if (result is Result.Error) {
            _state.value = State.Error(result.message)
        }
    }

    /**
     * Always moves the selection to the first item, replacing any earlier setSelected choice.
     */
    private fun setNewSuccessResult(result: List<OrderSummary>) {
        _state.value = State.Value(result)
        if (result.isNotEmpty()) {
            selectedItemId.value = result[0].id
        }
    }

    fun setSelected(id: String) {
        selectedItemId.value = id
    }

    private suspend fun getFromRemote(
        productId: String?,
    ) = repository.getOrderSummaryForProduct(productId = productId)

    fun reset() {
        _state.value = State.Empty
    }

    private fun addGpbProductInfoToOrderSummaryIfNeeded(
        initialData: List<OrderSummary>,
        gpbProductDetails: ProductDetails?
    ): List<OrderSummary> = when (gpbProductDetails) {
        // Without Play product details, in-app entries are dropped because there is no store price
        // for them.
        null -> initialData.filterNot { it.type == TYPE_INAPP }
        else -> doAddGpbProductInfoToOrderSummary(initialData, gpbProductDetails)
    }

    private fun doAddGpbProductInfoToOrderSummary(
        initialData: List<OrderSummary>,
        gpbProductDetails: ProductDetails
    ): List<OrderSummary> = mutableListOf<OrderSummary>().apply {
        for (item in initialData) {
            if (item.type != TYPE_INAPP) {
                add(item)
            } else {
                // Every inapp entry takes the price and currency of the one product's one-time
                // offer; if either is missing, the entry is left out of the result.
                val priceInMicro: Long? = gpbProductDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
                val currencyCode: String? = gpbProductDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
                if (priceInMicro != null && currencyCode != null) {
                    add(
                        item.copy(
                            total = (priceInMicro / 1_000_000).toDouble(),
                            totalCurrency = currencyCode,
                        )
                    )
                }
            }
        }
    }
}

private const val TYPE_INAPP = "inapp"
