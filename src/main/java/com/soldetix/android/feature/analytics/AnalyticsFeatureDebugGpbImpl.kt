/*
 * Implements the debug billing analytics callbacks by turning each one into a single call to
 * HandleStandardEventUseCase. Every method sends the same destination set, FirebaseTracker and
 * InternalTracker, together with a fixed snake_case event name from the companion object. Each
 * call also sends either null params or a map keyed by the PARAM_ constants. Billing library
 * objects are flattened with toString before they go into the map, so each params map holds only
 * strings and integers. The class keeps no state between calls, so the methods can be called in
 * any order and each call is independent of the others.
 */
package com.soldetix.android.feature.analytics

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker

/**
 * The injected use case is the only dependency and there are no mutable fields, so one instance
 * can be shared by every caller.
 */
class AnalyticsFeatureDebugGpbImpl(
    private val handleStandardEventUseCase: HandleStandardEventUseCase,
) : AnalyticsFeatureDebugGpb {

    override fun getProductBillingFlowParamsStarted() {
        // Destinations are passed as tracker classes, not instances. Events with no details pass
        // params as null rather than an empty map.
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_FLOW_STARTED,
            params = null
        )
    }

    override fun setupFinishedSuccess() {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_SETUP_FINISHED_SUCCESS,
            params = null
        )
    }

    /**
     * The response code stays an Int in the map and the error text is passed through unchanged.
     * The other error callbacks use the same two keys, so a tracker sees one shape for all of
     * them.
     */
    override fun setupFinishedError(responseCode: Int, error: String) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_SETUP_FINISHED_ERROR,
            params = mapOf(
                PARAM_RESPONSE_CODE to responseCode,
                PARAM_ERROR to error
            )
        )
    }

    override fun serviceDisconnected() {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_SERVICE_DISCONNECTED,
            params = null
        )
    }

    /**
     * Records only the requested product id, under the productId key. The event name sent is the
     * launch-purchase-started constant.
     */
    override fun doGetProductDetailsLaunched(productId: String) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_LAUNCH_PURCHASE_STARTED,
            params = mapOf(
                PARAM_PRODUCT_ID to productId
            )
        )
    }

    /**
     * The whole list is flattened into one string by List.toString. For example, an empty list
     * becomes "[]", and two products become "[a, b]", where a and b are each product's own
     * toString text.
     */
    override fun productDetailsReceivedSuccess(productList: List<ProductDetails>) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_PRODUCT_DETAILS_RECEIVED_SUCCESS,
            params = mapOf(
                PARAM_PRODUCT_LIST to productList.productListToString()
            )
        )
    }

    override fun productDetailsReceivedError(responseCode: Int, error: String) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_PRODUCT_DETAILS_RECEIVED_ERROR,
            params = mapOf(
                PARAM_RESPONSE_CODE to responseCode,
                PARAM_ERROR to error
            )
        )
    }

    /**
     * Both values go into one event, so the product description and the transaction id can be
     * matched up without joining two events. The transaction id is logged exactly as the caller
     * passes it.
     */
    override fun billingFlowLaunchedForProduct(product: ProductDetails, transactionId: String) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_BILLING_FLOW_LAUNCHED,
            params = mapOf(
                PARAM_PRODUCT to product.productToString(),
                PARAM_TRANSACTION_ID to transactionId
            )
        )
    }

    /**
     * Flattened the same way as the product list. An empty purchase list is still logged as a
     * success event, with the value "[]".
     */
    override fun purchasesUpdatedSuccess(purchaseList: List<Purchase>) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_PURCHASES_UPDATED_SUCCESS,
            params = mapOf(
                PARAM_PURCHASE_LIST to purchaseList.purchaseListToString()
            )
        )
    }

    /**
     * Same shape as the other error events: a non-null Int response code and the error text.
     */
    override fun purchasesUpdatedError(responseCode: Int, error: String) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_PURCHASES_UPDATED_ERROR,
            params = mapOf(
                PARAM_RESPONSE_CODE to responseCode,
                PARAM_ERROR to error
            )
        )
    }

    /**
     * Logs the full purchase text at the moment consuming begins.
     */
    override fun consumePurchaseStarted(purchase: Purchase) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONSUME_PURCHASE_STARTED,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString()
            )
        )
    }

    /**
     * Logs the purchase under the same purchase key as the consume start event, so the two events
     * can be compared by that value.
     */
    override fun consumePurchaseEndedCauseOfPending(purchase: Purchase) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONSUME_PURCHASE_PENDING,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString()
            )
        )
    }

    /**
     * The retry number is logged as an Int. Each attempt therefore produces its own started event,
     * told apart only by this number.
     */
    override fun confirmPurchaseOnBackendStarted(purchase: Purchase, retryNumber: Int) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONFIRM_BACKEND_STARTED,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString(),
                PARAM_RETRY_NUMBER to retryNumber
            )
        )
    }

    /**
     * Carries the purchase alone, with no retry number, so it cannot show which attempt succeeded.
     */
    override fun confirmPurchaseOnBackendSuccess(purchase: Purchase) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONFIRM_BACKEND_SUCCESS,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString()
            )
        )
    }

    /**
     * Logs no response code here, only the purchase and the error text.
     */
    override fun confirmPurchaseOnBackendError(purchase: Purchase, error: String) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONFIRM_BACKEND_ERROR,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString(),
                PARAM_ERROR to error
            )
        )
    }

    /**
     * Follows the backend started event, but with its own event name, so the two confirmation
     * stages can be counted separately.
     */
    override fun confirmPurchaseInBillingSystemStarted(purchase: Purchase, retryNumber: Int) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONFIRM_BILLING_SYSTEM_STARTED,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString(),
                PARAM_RETRY_NUMBER to retryNumber
            )
        )
    }

    override fun confirmPurchaseInBillingSystemSuccess(purchase: Purchase) {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONFIRM_BILLING_SYSTEM_SUCCESS,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString()
            )
        )
    }

    override fun confirmPurchaseInBillingSystemError(
        purchase: Purchase,
        responseCode: Int?,
        error: String
    ) {
        // The elvis expression is in parentheses because infix "to" binds tighter than "?:".
        // Without them, the pair itself would be the left operand and would never be replaced.
        // With them, a null code is logged as the string "Null", while a code such as 7 stays the
        // Int 7. The value under responseCode can therefore be either type.
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_CONFIRM_BILLING_SYSTEM_ERROR,
            params = mapOf(
                PARAM_PURCHASE to purchase.purchaseToString(),
                PARAM_RESPONSE_CODE to (responseCode ?: "Null"),
                PARAM_ERROR to error
            )
        )
    }

    /**
     * Sends no params, so this event does not say which product was being looked up.
     */
    override fun productDetailsIsNull() {
        handleStandardEventUseCase.invoke(
            destinations = setOf(
                FirebaseTracker::class,
                InternalTracker::class,
            ),
            eventName = DEV_PAY_GPB_PRODUCT_DETAILS_IS_NULL,
            params = null
        )
    }

    /**
     * Each of the four helpers only calls toString, so the logged text is whatever the billing
     * library objects print. Changing the format for one type means editing only its helper.
     */
    private fun Purchase.purchaseToString(): String {
        return this.toString()
    }

    private fun ProductDetails.productToString(): String {
        return this.toString()
    }

    /**
     * The list helpers rely on the list's toString, which in turn calls each element's toString.
     * They do not call the single-item helpers above, so those helpers do not affect list output.
     */
    private fun List<Purchase>.purchaseListToString(): String {
        return this.toString()
    }

    private fun List<ProductDetails>.productListToString(): String {
        return this.toString()
    }

    /**
     * The event names all share the dev_pay_gpb_ prefix and are snake_case. Each callback maps to
     * exactly one of these names.
     */
    companion object {
        private const val DEV_PAY_GPB_FLOW_STARTED = "dev_pay_gpb_flow_started"
        private const val DEV_PAY_GPB_SETUP_FINISHED_SUCCESS = "dev_pay_gpb_setup_finished_success"
        private const val DEV_PAY_GPB_SETUP_FINISHED_ERROR = "dev_pay_gpb_setup_finished_error"
        private const val DEV_PAY_GPB_SERVICE_DISCONNECTED = "dev_pay_gpb_service_disconnected"

        private const val DEV_PAY_GPB_LAUNCH_PURCHASE_STARTED = "dev_pay_gpb_launch_purchase_started"
        private const val DEV_PAY_GPB_BILLING_FLOW_LAUNCHED = "dev_pay_gpb_billing_flow_launched"
        private const val DEV_PAY_GPB_PRODUCT_DETAILS_RECEIVED_SUCCESS =
            "dev_pay_gpb_product_details_received_success"
        private const val DEV_PAY_GPB_PRODUCT_DETAILS_RECEIVED_ERROR =
            "dev_pay_gpb_product_details_received_error"
        private const val DEV_PAY_GPB_PRODUCT_DETAILS_IS_NULL =
            "dev_pay_gpb_product_details_is_null"

        private const val DEV_PAY_GPB_PURCHASES_UPDATED_SUCCESS =
            "dev_pay_gpb_purchases_updated_success"
        private const val DEV_PAY_GPB_PURCHASES_UPDATED_ERROR =
            "dev_pay_gpb_purchases_updated_error"

        private const val DEV_PAY_GPB_CONSUME_PURCHASE_STARTED =
            "dev_pay_gpb_consume_purchase_started"
        private const val DEV_PAY_GPB_CONSUME_PURCHASE_PENDING =
            "dev_pay_gpb_consume_purchase_pending"

        private const val DEV_PAY_GPB_CONFIRM_BACKEND_STARTED =
            "dev_pay_gpb_confirm_backend_started"
        private const val DEV_PAY_GPB_CONFIRM_BACKEND_SUCCESS =
            "dev_pay_gpb_confirm_backend_success"
        private const val DEV_PAY_GPB_CONFIRM_BACKEND_ERROR =
            "dev_pay_gpb_confirm_backend_error"

        private const val DEV_PAY_GPB_CONFIRM_BILLING_SYSTEM_STARTED =
            "dev_pay_gpb_confirm_billing_system_started"
        private const val DEV_PAY_GPB_CONFIRM_BILLING_SYSTEM_SUCCESS =
            "dev_pay_gpb_confirm_billing_system_success"
        private const val DEV_PAY_GPB_CONFIRM_BILLING_SYSTEM_ERROR =
            "dev_pay_gpb_confirm_billing_system_error"

        /**
         * The parameter keys are camelCase and shared across events: error appears in five events,
         * responseCode in four, and purchase in eight. Renaming a key therefore changes it in all
         * of those events at once.
         */
        private const val PARAM_PURCHASE_LIST = "purchaseList"
        private const val PARAM_PURCHASE = "purchase"
        private const val PARAM_PRODUCT_LIST = "productList"
        private const val PARAM_PRODUCT = "product"
        private const val PARAM_PRODUCT_ID = "productId"
        private const val PARAM_RESPONSE_CODE = "responseCode"
        private const val PARAM_ERROR = "error"
        private const val PARAM_TRANSACTION_ID = "transactionId"
        private const val PARAM_RETRY_NUMBER = "retryNumber"
    }
}
