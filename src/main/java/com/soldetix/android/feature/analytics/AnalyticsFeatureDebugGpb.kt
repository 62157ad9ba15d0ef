/*
 * Declares the debug analytics callbacks for the billing client purchase path: connection setup
 * and loss, product details lookup, launching the billing flow, purchase updates, consuming, and
 * confirming a purchase on the backend and in the billing system. Error callbacks carry a response
 * code and error text. The two confirmation "started" callbacks carry a retry number.
 */
package com.soldetix.android.feature.analytics

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

interface AnalyticsFeatureDebugGpb {
    fun getProductBillingFlowParamsStarted()
    fun setupFinishedSuccess()
    fun setupFinishedError(responseCode: Int, error: String)
    fun serviceDisconnected()

    fun doGetProductDetailsLaunched(productId: String)
    fun productDetailsReceivedSuccess(productList: List<ProductDetails>)
    fun productDetailsReceivedError(responseCode: Int, error: String)
    fun productDetailsIsNull()

    fun billingFlowLaunchedForProduct(product: ProductDetails, transactionId: String)
    fun purchasesUpdatedSuccess(purchaseList: List<Purchase>)
    fun purchasesUpdatedError(responseCode: Int, error: String)

    fun consumePurchaseStarted(purchase: Purchase)
    fun consumePurchaseEndedCauseOfPending(purchase: Purchase)
    fun confirmPurchaseOnBackendStarted(purchase: Purchase, retryNumber: Int)
    fun confirmPurchaseOnBackendSuccess(purchase: Purchase)
    fun confirmPurchaseOnBackendError(purchase: Purchase, error: String)

    /**
     * The retry number is supplied by the caller, so whether it counts from zero or one depends on
     * the caller.
     */
    fun confirmPurchaseInBillingSystemStarted(purchase: Purchase, retryNumber: Int)
    fun confirmPurchaseInBillingSystemSuccess(purchase: Purchase)
    /**
     * This is the only error callback whose response code is nullable.
     */
    fun confirmPurchaseInBillingSystemError(purchase: Purchase, responseCode: Int?, error: String)
}
