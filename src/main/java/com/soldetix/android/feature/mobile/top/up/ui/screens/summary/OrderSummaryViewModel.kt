/*
 * Loads the order summary for a mobile top-up and then starts checkout. When the view model is
 * created, it fetches the provider, the product and the payment gateways in parallel. It turns
 * them into summary rows and a formatted total and stores them in state. Paying reads the selected
 * gateway from that state, calls checkout and emits an effect that carries the payment URL. The
 * constructor's phone number, provider id and SKU drive both flows, so if data has not loaded,
 * checkout is sent an empty gateway name.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.domain.usecases.CheckoutUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.FormatPriceUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetPaymentGatewaysUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProductsUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProvidersUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.util.formatCurrency

import kotlinx.coroutines.async

class OrderSummaryViewModel(
    private val phoneNumber: String,
    private val providerId: String,
    private val productSku: String,
    private val getTopUpProvidersUseCase: GetTopUpProvidersUseCase,
    private val getTopUpProductsUseCase: GetTopUpProductsUseCase,
    private val getPaymentGatewaysUseCase: GetPaymentGatewaysUseCase,
    private val formatPriceUseCase: FormatPriceUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    private val analyticsFeatureTopUp: AnalyticsFeatureTopUp,
) : BaseTopUpViewModel<OrderSummaryScreenUiState, OrderSummaryEffect>(
    initialState = OrderSummaryScreenUiState.initial(phoneNumber),
) {

    /**
     * Runs once per instance, so loading starts as soon as the view model exists.
     */
    init {
        // If any step fails, onError clears isLoading so the spinner never stays on, and the
        // screen is told through ErrorLoadingData.
        launch(
            onError = {
                updateState { currentState -> currentState.copy(isLoading = false) }
                sendEffect(OrderSummaryEffect.ErrorLoadingData)
            },
            block = {
                updateState { it.copy(isLoading = true) }

                val providerAsync = async {
                    // An unknown provider id throws here, which fails the whole load and routes to
                    // onError, so the screen never shows a half-filled summary.
                    getTopUpProvidersUseCase(phoneNumber)
                        .firstOrNull { it.id == providerId }
                        ?: throw IllegalStateException("Provider with id=$providerId not found")
                }

                val productAsync = async {
                    // The product is matched by SKU within this provider's list, and a missing SKU
                    // fails the load the same way.
                    getTopUpProductsUseCase(providerId)
                        .firstOrNull { it.sku == productSku }
                        ?: throw IllegalStateException("Product with sku=$productSku not found")
                }

                val gatewayAsync = async {
                    // All three requests start before any await, so the total wait is roughly the
                    // slowest call rather than the sum of all three.
                    getPaymentGatewaysUseCase(phoneNumber, productSku)
                }

                val provider = providerAsync.await()
                val product = productAsync.await()
                val gateways = gatewayAsync.await()

                val priceFormatted = formatPriceUseCase.formatPriceWithLocalConversion(product.paymentAmount ?: 0.0)
                val summaryItems = buildSummaryList(provider, product)

                updateState {
                    // A missing payment amount becomes 0.0 in both total and amount. The first
                    // gateway is preselected, or null when the gateway list is null or empty.
                    it.copy(
                        isLoading = false,
                        provider = provider,
                        product = product,
                        summaryList = summaryItems,
                        total = priceFormatted,
                        paymentGateways = gateways,
                        selectedGateway = gateways.gateways?.firstOrNull(),
                        productType = product.type.orEmpty(),
                        amount = product.paymentAmount ?: 0.0,
                    )
                }
            },
        )
    }

    /**
     * Rows come in a fixed order: recipient, operator, product, then validity for bundles only.
     * That gives three rows normally and four for a bundle.
     */
    private fun buildSummaryList(
        provider: Provider,
        product: TopUpProduct,
    ): List<SummaryItem> {
        // This row uses the product's own currency, while the total uses local conversion, so the
        // two figures can differ in currency.
        val formattedPrice = formatCurrency(
            product.paymentAmount ?: 0.0,
            product.paymentCurrency.orEmpty(),
        )
        return buildList {
            add(
                SummaryItem(
                    label = TextResource(R.string.mobile_top_up_recipient),
                    value = TextResource(phoneNumber),
                ),
            )
            add(
                SummaryItem(
                    label = TextResource(R.string.mobile_top_up_operator),
                    value = TextResource(provider.name.orEmpty()),
                ),
            )
            // The product description is used as the label text itself, not as a string resource.
            add(
                SummaryItem(
                    label = TextResource(product.description.orEmpty()),
                    value = TextResource(formattedPrice),
                ),
            )
            // The match is exact and case-sensitive: any other type, or a null type, gets no
            // validity row.
            if (product.type == "bundle") {
                add(
                    SummaryItem(
                        label = TextResource(R.string.mobile_top_up_validity_period),
                        value = TextResource(
                            R.string.mobile_top_up_label_days,
                            product.days.toString(),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Logs the checkout start before the request. On success it clears isCheckoutLoading and hands
     * the payment URL to the screen; on failure it clears the flag and sends ErrorLoadingCheckout.
     */
    fun onPayClick() {
        launch(
            onError = {
                updateState { it.copy(isCheckoutLoading = false) }
                sendEffect(OrderSummaryEffect.ErrorLoadingCheckout)
            },
            block = {
                analyticsFeatureTopUp.mobileTopUpCheckoutBegan()
                updateState { it.copy(isCheckoutLoading = true) }
                val gateway = state.value.selectedGateway?.name.orEmpty()
                val response = checkoutUseCase(phoneNumber, productSku, gateway)
                updateState { it.copy(isCheckoutLoading = false) }
                sendEffect(OrderSummaryEffect.ProceedToPayment(response.paymentRequest.url))
            },
        )
    }
}
