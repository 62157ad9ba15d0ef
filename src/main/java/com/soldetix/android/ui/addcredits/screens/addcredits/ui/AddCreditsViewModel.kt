/*
 * Backs the add-credits screen. It loads products and bonuses into one state flow, and sends
 * one-off events (errors, product picks) on a shared flow. Building it starts a load, starts
 * copying the bonuses stream into state, and sends a visit event to analytics. Whether a friend
 * number is given decides the payment feature passed to analytics.
 */
package com.soldetix.android.ui.addcredits.screens.addcredits.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.products.ProductsFeature
import com.soldetix.android.feature.products.entity.Product
import com.soldetix.android.ui.addcredits.domain.usecase.GetBonusesUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddCreditsViewModel(
    private val friendNumber: String?,
    private val source: String?,
    private val awaitPromoBonus: Boolean,
    private val productsFeature: ProductsFeature,
    private val getBonusesUseCase: GetBonusesUseCase,
    private val analyticsFeaturePayments: AnalyticsFeaturePayments,
) : ViewModel() {

    /**
     * Only a null friend number means ACCOUNT; any non-null value, even an empty string, gives
     * FRIEND.
     */
    private val paymentFeature = when (friendNumber) {
        null -> PaymentFeature.ACCOUNT
        else -> PaymentFeature.FRIEND
    }

    private val _uiState = MutableStateFlow(
        AddCreditsUIState(
            friendNumber = friendNumber,
        )
    )
    val uiState: StateFlow<AddCreditsUIState> = _uiState
    /**
     * It has no replay, so an event emitted while nothing is collecting is not delivered later.
     */
    private val _sideEffect = MutableSharedFlow<AddCreditsUISideEffect>()
    val sideEffect: Flow<AddCreditsUISideEffect> = _sideEffect
    private var bonusesRefreshJob: Job? = null

    init {
        refresh()
        subscribeToBonusesUpdating()
        sendAnalyticsEvent()
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                )
            }
            // On error the products already in state stay as they were; isLoading is cleared below
            // in both branches.
            when (val result = productsFeature.getProducts()) {
                is Result.Error -> { _sideEffect.emit(AddCreditsUISideEffect.ShowError(result.message)) }
                is Result.Success -> _uiState.update { it.copy(products = result.result) }
            }
            _uiState.update {
                it.copy(
                    isLoading = false,
                )
            }
        }
        // Cancelling the last bonus job means repeated refresh calls never run two bonus refreshes
        // at once. The product load above is not cancelled.
        bonusesRefreshJob?.cancel()
        bonusesRefreshJob = viewModelScope.launch {
            refreshBonuses()
        }
    }

    fun onSatisfactionGuaranteedClicked() {
        _uiState.update { it.copy(satisfactionGuaranteedDialogIsVisible = true) }
    }

    fun onSatisfactionGuaranteedClosed() {
        _uiState.update { it.copy(satisfactionGuaranteedDialogIsVisible = false) }
    }

    fun onProductSelected(productId: String) {
        Log.d("AddCreditsFlow", "AddCreditsViewModel::onProductSelected")
        viewModelScope.launch {
            // Searches the list loaded so far. If no product matches, the analytics call is
            // skipped but the selection event is still sent.
            val selectedProduct: Product? = _uiState.value.products.find { it.id == productId }

            if (selectedProduct != null) {
                analyticsFeaturePayments.payAddedToCart(
                    amount = selectedProduct.amount,
                    feature = paymentFeature,
                )
            }

            _sideEffect.emit(
                AddCreditsUISideEffect.OnProductSelected(
                    friendNumber = friendNumber,
                    productId = productId,
                )
            )
        }
    }

    private fun subscribeToBonusesUpdating() {
        viewModelScope.launch {
            // Runs for the ViewModel's whole life. Bonus refreshes reach the state only through
            // this stream, since refreshBonuses ignores any return value.
            getBonusesUseCase.bonuses.collect { bonuses ->
                _uiState.update { it.copy(bonuses = bonuses) }
            }
        }
    }

    private suspend fun refreshBonuses() {
        // A true awaitPromoBonus uses the propagation-window refresh instead of the plain one.
        when (awaitPromoBonus) {
            true -> getBonusesUseCase.refreshDuringBonusesPropagationWindow()
            false -> getBonusesUseCase.refresh()
        }
    }

    /**
     * Called once, from init, so each ViewModel sends one visit event.
     */
    private fun sendAnalyticsEvent() {
        analyticsFeaturePayments.payVisited(
            source = source,
            feature = paymentFeature,
        )
    }

}
