/*
 * Drives the order summary screen for buying a credits product, optionally for a friend's number,
 * and starts either a web payment or a Google Play Billing purchase. uiState joins the order
 * summary use case's state and selected item, the bonus list and local UI flags into one screen
 * state, and shows loading until a selection and a method list both exist. Init loads bonuses,
 * registers the backend confirm handler and fetches Play product details before refreshing the
 * summary with them. A pay tap creates a backend payment first, then emits a side effect that
 * sends the UI to the web page or the Play billing sheet. The Play callback later matches the
 * purchase against the stored context and updates the backend payment.
 */
package com.soldetix.android.ui.addcredits.screens.ordersummary.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.ProductDetails
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebugGpb
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.ui.addcredits.domain.GpbSkuMapper
import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem
import com.soldetix.android.ui.addcredits.domain.entity.OrderSummary
import com.soldetix.android.ui.addcredits.domain.entity.PaymentMethod
import com.soldetix.android.ui.addcredits.domain.usecase.CreatePaymentForProductUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetBonusesUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetOrderSummaryUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetShouldShowAutoTopupUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.PayViaGooglePlayBillingUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.UpdatePaymentForProductUseCase
import com.soldetix.android.ui.addcredits.impl.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class OrderSummaryViewModel(
    private val productId: String,
    private val friendNumber: String?,
    private val getOrderSummaryUseCase: GetOrderSummaryUseCase,
    private val getBonusesUseCase: GetBonusesUseCase,
    private val createPaymentForProductUseCase: CreatePaymentForProductUseCase,
    private val updatePaymentForProductUseCase: UpdatePaymentForProductUseCase,
    private val getShouldShowAutoTopupUseCase: GetShouldShowAutoTopupUseCase,
    private val formattersFeature: FormattersFeature,
    private val payViaGooglePlayBillingUseCase: PayViaGooglePlayBillingUseCase,
    private val gpbAnalyticsFeatureDebugGpb: AnalyticsFeatureDebugGpb
) : ViewModel() {

    /**
     * Null until the init coroutine's billing setup finishes, so a Google Play pay tap before then
     * only reports to analytics and does nothing visible.
     */
    private var gpbProductDetails: ProductDetails? = null
    /**
     * Set only after a Play payment is created successfully and cleared on a creation error, a
     * successful backend confirm or onCleared, so the confirm handler knows which method and
     * product id to expect.
     */
    private var activeGpbPaymentContext: GpbPaymentContext? = null

    /**
     * Screen-only flags that no use case holds; each change re-runs the uiState combine.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * Created with no replay, so the UI must be collecting when an effect is emitted or the effect
     * is not delivered.
     */
    private val _sideEffect = MutableSharedFlow<OrderSummaryUISideEffect>()
    val sideEffect: Flow<OrderSummaryUISideEffect> = _sideEffect

    /**
     * Started eagerly, so the combine runs from construction even before the screen subscribes.
     */
    val uiState: StateFlow<OrderSummaryUIState> = combine(
        getOrderSummaryUseCase.state,
        getOrderSummaryUseCase.selectedItem,
        getBonusesUseCase.bonuses,
        localState
    ) { orderState, orderSummary, bonuses, local ->
        val summaries = orderState.value
        // Both the selected item and the loaded method list are needed; until both arrive the
        // screen shows loading.
        if (orderSummary != null && summaries != null) {
            val formattedAmount = getFormattedAmount(orderSummary)
            val productName = getProductName(formattedAmount)
            val autotopupIsSupported = orderSummary.autotopupSupported
            // Decided from the friend number and the full list of summaries, while support for
            // auto top-up comes from the selected item alone.
            val shouldShowAutoTopup = getShouldShowAutoTopupUseCase(friendNumber, summaries)

            // canChangePaymentMethod counts the methods in the use case's current state: with two
            // or more the user may switch, with one or none not.
            OrderSummaryUIState(
                createPaymentIsInProgress = local.createPaymentIsInProgress,

                productName = productName,

                bonuses = getFormattedBonuses(orderSummary, bonuses),

                productSummary = formattersFeature.formatPrice(
                    price = orderSummary.cost,
                    currencyCode = orderSummary.costCurrency
                ),
                showVat = orderSummary.vat > 0.0,
                vatSummary = formattersFeature.formatPrice(
                    price = orderSummary.vatAmount,
                    currencyCode = orderSummary.vatCurrency
                ),
                totalSummary = formattersFeature.formatPrice(
                    price = orderSummary.total,
                    currencyCode = orderSummary.totalCurrency
                ),
                totalSummaryConverted = formattersFeature.formatConvertedPrice(
                    usdPrice = orderSummary.total,
                    priceCurrency = orderSummary.totalCurrency
                ),

                showAutoTopupBlock = shouldShowAutoTopup,
                autoTopupIsOn = local.autoTopupIsOn,
                autoTopupIsEnabled = autotopupIsSupported,
                autoTopupDoesntSupportIsVisible = shouldShowAutoTopup && !autotopupIsSupported,
                autoTopupWillBeSavedIsVisible = shouldShowAutoTopup && autotopupIsSupported && local.autoTopupIsOn,
                autoTopupAmount = formattedAmount,
                autoTopupTreshold = formattersFeature.formatPrice(
                    price = orderSummary.autotopupThreshold,
                    currencyCode = orderSummary.amountCurrency,
                    fractionDigits = 0
                ),
                paymentMethod = PaymentMethod(
                    orderSummary.title,
                    orderSummary.image
                ),

                canChangePaymentMethod = getOrderSummaryUseCase.state.value.value.orEmpty().size > 1,
            )
        } else {
            OrderSummaryUIState(isLoading = true)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = OrderSummaryUIState()
    )

    /**
     * Bonus loading and billing setup run as separate coroutines, so neither waits for the other.
     */
    init {
        viewModelScope.launch {
            getBonusesUseCase.refresh()
        }

        // Registered before billing setup starts, so every purchase event from the billing use
        // case reaches confirmGooglePlayPurchaseOnBackend.
        payViaGooglePlayBillingUseCase.setBackendConfirmHandler { event ->
            confirmGooglePlayPurchaseOnBackend(event)
        }

        // Initialize GPB billing client and load product details
        viewModelScope.launch {
            val productDetails =
                payViaGooglePlayBillingUseCase.initAndGetProductDetails(productId) {
                    // The callback starts a coroutine because emitting a side effect suspends.
                    viewModelScope.launch {
                        _sideEffect.emit(OrderSummaryUISideEffect.OnWaitingPurchaseResult)
                    }
                }
            // Stored before the summary refresh, so the pay flow and getExpectedGpbProductId can
            // use these details once the selection appears; they may be null and are passed on as
            // such.
            gpbProductDetails = productDetails
            getOrderSummaryUseCase.refresh(productId, productDetails)
        }
    }

    /**
     * Only the local flag changes; it is sent to the backend when a payment is created.
     */
    fun onAutoTopupChange(value: Boolean) {
        localState.update { it.copy(autoTopupIsOn = value) }
    }

    fun onPayButtonClick(): Job = viewModelScope.launch {
        // Ignores taps while a payment creation is running, so one tap makes one backend payment.
        if (localState.value.createPaymentIsInProgress) return@launch
        // Takes the current selection once; with no selection the tap does nothing.
        val paymentMethod = getOrderSummaryUseCase.selectedItem.first() ?: return@launch

        // Google Play payments go through the billing flow
        if (paymentMethod.id == "google_play") {
            handleGooglePlayPayment(paymentMethod)
            return@launch
        }

        // Regular payment flow
        handleRegularPayment(paymentMethod)
    }

    /**
     * Creates the backend payment first, then hands its transaction id to the billing sheet
     * through LaunchGooglePlayBilling.
     */
    private suspend fun handleGooglePlayPayment(paymentMethod: OrderSummary) {
        val productDetails = gpbProductDetails
        // Returns before the in-progress flag is set, so the button stays usable.
        if (productDetails == null) {
            gpbAnalyticsFeatureDebugGpb.productDetailsIsNull()
            return
        }

        // Create the payment before launching the billing flow
        localState.update { it.copy(createPaymentIsInProgress = true) }

        // Token and order id are unknown until Play completes the purchase; the backend gets them
        // later through the update use case.
        val result = createPaymentForProductUseCase(
            productId = productId,
            gateway = paymentMethod.id,
            friend = friendNumber,
            autotopup = localState.value.autoTopupIsOn,
            purchaseToken = null,
            orderId = null
        )

        if (result is Result.Success) {
            // The context is stored before the launch effect is emitted, so it is in place before
            // any purchase event can arrive.
            activeGpbPaymentContext = GpbPaymentContext(
                paymentMethod = paymentMethod,
                expectedProductId = getExpectedGpbProductId(paymentMethod)
            )
            val event = OrderSummaryUISideEffect.LaunchGooglePlayBilling(
                productDetails,
                result.result.transactionId
            )
            _sideEffect.emit(event)
        } else if (result is Result.Error) {
            // An error clears any context left from an earlier attempt, so a later event falls
            // back to the current selection.
            activeGpbPaymentContext = null
            _sideEffect.emit(OrderSummaryUISideEffect.ShowError(result.message))
        }

        // Cleared only after the emit returns, which waits until the UI has taken the effect.
        localState.update { it.copy(createPaymentIsInProgress = false) }
    }

    /**
     * Creates the payment and on success sends the UI to the web page with the result, the gateway
     * and the amount.
     */
    private suspend fun handleRegularPayment(paymentMethod: OrderSummary) {
        localState.update { it.copy(createPaymentIsInProgress = true) }
        val result = createPaymentForProductUseCase(
            productId = productId,
            gateway = paymentMethod.id,
            friend = friendNumber,
            autotopup = localState.value.autoTopupIsOn,
            purchaseToken = null,
            orderId = null
        )
        if (result is Result.Error) {
            _sideEffect.emit(OrderSummaryUISideEffect.ShowError(result.message))
        } else if (result is Result.Success) {
            // The gateway is read again from the current selection instead of from paymentMethod.
            val event = OrderSummaryUISideEffect.GoToPaymentWeb(
                createPaymentResult = result.result,
                gateway = getOrderSummaryUseCase.selectedItem.first()!!.id,
                amount = paymentMethod.amount
            )
            _sideEffect.emit(event)
        }
        localState.update { it.copy(createPaymentIsInProgress = false) }
    }

    /**
     * Resets the order summary use case so the next screen does not start from this screen's
     * selection.
     */
    override fun onCleared() {
        super.onCleared()
        activeGpbPaymentContext = null
        getOrderSummaryUseCase.reset()
    }

    /**
     * Gets its context from the stored one, else from the current selection, else fails; it then
     * checks the purchased product and updates the backend payment with the Play token and order
     * id.
     */
    private suspend fun confirmGooglePlayPurchaseOnBackend(
        event: PayViaGooglePlayBillingUseCase.GpbPurchaseEvent
    ): PayViaGooglePlayBillingUseCase.GpbBackendConfirmResult {
        val paymentContext = activeGpbPaymentContext
            ?: resolveGpbPaymentContextFromSelection()
            ?: return PayViaGooglePlayBillingUseCase.GpbBackendConfirmResult.Failure(
                error = "payment_context_not_available"
            )

        // Guards against confirming a purchase for another product, which would credit the wrong
        // payment.
        if (!isExpectedGpbPurchase(event, paymentContext.expectedProductId)) {
            val debugMessage = buildString {
                append("Google Play purchase product mismatch. ")
                append("expected=${paymentContext.expectedProductId} ")
                append("actual=${event.productIds}")
            }
            Timber.e(debugMessage)
            // The error is emitted in its own coroutine so the failure goes back to the billing
            // use case at once.
            viewModelScope.launch {
                _sideEffect.emit(
                    OrderSummaryUISideEffect.ShowError(
                        TextResource(stringRes = R.string.addcredits_feature_text_something_went_wrong)
                    )
                )
            }
            return PayViaGooglePlayBillingUseCase.GpbBackendConfirmResult.Failure(
                error = debugMessage
            )
        }

        // The Play purchase token and the Play order id go to the payment update.
        val updateResult = updatePaymentForProductUseCase(
            productId = productId,
            gateway = paymentContext.paymentMethod.id,
            purchaseToken = event.purchaseToken,
            orderId = event.orderId
        )

        // The UI shows the backend's message, while the billing use case gets a fixed error code.
        if (updateResult is Result.Error) {
            viewModelScope.launch {
                _sideEffect.emit(
                    OrderSummaryUISideEffect.ShowError(updateResult.message)
                )
            }
            return PayViaGooglePlayBillingUseCase.GpbBackendConfirmResult.Failure(
                error = "create_payment_failed"
            )
        }

        // Cleared only on success; after a failure the context stays for another event.
        activeGpbPaymentContext = null
        return PayViaGooglePlayBillingUseCase.GpbBackendConfirmResult.Success
    }

    /**
     * Used when no context was stored, for example when a purchase event arrives without a payment
     * created on this screen.
     */
    private suspend fun resolveGpbPaymentContextFromSelection(): GpbPaymentContext? {
        val paymentMethod = getOrderSummaryUseCase.selectedItem.first() ?: return null

        return GpbPaymentContext(
            paymentMethod = paymentMethod,
            expectedProductId = getExpectedGpbProductId(paymentMethod)
        )
    }

    /**
     * Prefers the selected item's inappId when it is not blank, then the Play product details id,
     * then the id mapped from productId; for example a blank inappId with details present yields
     * the details' productId.
     */
    private fun getExpectedGpbProductId(paymentMethod: OrderSummary): String {
        return paymentMethod.inappId.takeIf(String::isNotBlank)
            ?: gpbProductDetails?.productId
            ?: GpbSkuMapper.yollaSkuFromCreditsProductId(productId)
    }

    private fun isExpectedGpbPurchase(
        event: PayViaGooglePlayBillingUseCase.GpbPurchaseEvent,
        expectedProductId: String
    ): Boolean {
        // A purchase may cover several product ids; it passes if any one of them equals the
        // expected id.
        return event.productIds.contains(expectedProductId)
    }

    /**
     * Zero fraction digits, so the amount is shown as a whole number in the amount currency.
     */
    private fun getFormattedAmount(selectedItem: OrderSummary): String {
        return formattersFeature.formatPrice(
            price = selectedItem.amount,
            currencyCode = selectedItem.amountCurrency,
            fractionDigits = 0
        )
    }

    /**
     * Percent bonuses pass their raw value into the string, while amount bonuses are formatted as
     * a whole price in the selected item's amount currency.
     */
    private fun getFormattedBonuses(
        selectedItem: OrderSummary,
        bonuses: List<BonusesItem>,
    ): List<TextResource> = bonuses.map { bonus ->
        when (bonus.type) {
            BonusesItem.Type.PERCENT -> TextResource(
                stringRes = R.string.addcredits_feature_order_summary_text_bonus_title_percentage,
                bonus.value,
            )

            BonusesItem.Type.AMOUNT -> TextResource(
                stringRes = R.string.addcredits_feature_order_summary_text_bonus_title_amount,
                formattersFeature.formatPrice(
                    price = bonus.value.toDouble(),
                    currencyCode = selectedItem.amountCurrency,
                    fractionDigits = 0
                )
            )
        }
    }

    /**
     * Without a friend number the plain product title is used; with one, the friend title also
     * takes the number.
     */
    private fun getProductName(formattedAmount: String): TextResource = if (friendNumber == null) {
        TextResource(
            stringRes = R.string.addcredits_feature_order_summary_text_product_title,
            formattedAmount
        )
    } else {
        TextResource(
            stringRes = R.string.addcredits_feature_order_summary_text_product_title_for_friend,
            formattedAmount,
            friendNumber
        )
    }

    /**
     * Both flags start false, so auto top-up is off until the user turns it on.
     */
    data class LocalState(
        val createPaymentIsInProgress: Boolean = false,
        val autoTopupIsOn: Boolean = false
    )

    /**
     * Pairs the payment method with the Play product id that a purchase event must contain.
     */
    private data class GpbPaymentContext(
        val paymentMethod: OrderSummary,
        val expectedProductId: String
    )
}
