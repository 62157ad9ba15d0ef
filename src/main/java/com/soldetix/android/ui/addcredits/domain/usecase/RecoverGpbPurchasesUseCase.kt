/*
 * Recovers Google Play one-time purchases that are still in the PURCHASED state, by registering
 * each one with the backend and then consuming it. invoke builds a billing client and suspends
 * until its setup finishes. After that it queries in-app purchases and handles each purchased one
 * in turn. Each purchase goes through a fixed chain: map its sku to a credits product id, update
 * the payment, confirm it on the backend with retries, then consume it. A failed step logs an
 * error and skips that purchase, so it stays unconsumed and visible to a later query. Once setup
 * succeeds, the connection is ended in a finally block.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import android.annotation.SuppressLint
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.QueryPurchasesParams
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.GpbRetryDelay
import com.soldetix.android.ui.addcredits.domain.GpbSkuMapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import timber.log.Timber

internal class RecoverGpbPurchasesUseCase(
    private val context: Context,
    private val repository: AddCreditsRepository
) {

    @SuppressLint("TimberTagLength")
    suspend fun invoke() {
        val billingClient = buildBillingClient()
        // A failed setup returns before the try block, so endConnection is not called on this
        // path.
        if (!connectBillingClient(billingClient)) return

        try {
            // PENDING and other states are filtered out, and the remaining purchases are processed
            // one after another, not in parallel.
            queryInAppPurchases(billingClient)
                .filter { it.purchaseState == PurchaseState.PURCHASED }
                .forEach { nonConsumedPurchase ->
                    processUnfinishedPurchase(billingClient, nonConsumedPurchase)
                }
        } finally {
            billingClient.endConnection()
        }
    }

    @SuppressLint("TimberTagLength")
    private suspend fun processUnfinishedPurchase(billingClient: BillingClient, purchase: Purchase) {
        // When no sku maps to a product id, the purchase is left unconsumed and nothing is sent to
        // the repository.
        val productId = resolveCreditsProductId(purchase)
        if (productId == null) {
            Timber.tag("googlePlayBillingNewProcess").e("Cannot recover GP purchase ${purchase.orderId}: unknown sku ${purchase.products}")
            return
        }
        val updateResult = repository.updatePaymentForProduct(
            productId = productId,
            gateway = GOOGLE_PLAY_GATEWAY,
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId
        )
        // Any non-Success result stops here, so the confirm and consume steps run only after the
        // payment update succeeds.
        if (updateResult !is Result.Success) {
            Timber.tag("googlePlayBillingNewProcess").e("Cannot recover GP purchase ${purchase.orderId}: updatePayment failed")
            return
        }
        val confirmedOnBackend = sendPurchaseConfirmToBackend(purchase)
        if (!confirmedOnBackend) {
            Timber.tag("googlePlayBillingNewProcess").e("Cannot recover GP purchase ${purchase.orderId}: legacy confirm failed")
            return
        }
        // Consumption comes last because a consumed purchase is no longer returned by
        // queryPurchasesAsync, so it could not be recovered again if a backend step had failed.
        consumePurchase(billingClient, purchase)
    }

    private fun resolveCreditsProductId(purchase: Purchase): String? {
        // The skus are checked in list order, and the first one the mapper turns into a non-null
        // id wins.
        return purchase.products.firstNotNullOfOrNull(GpbSkuMapper::creditsProductIdFromSku)
    }

    @SuppressLint("TimberTagLength")
    private fun buildBillingClient(): BillingClient =
        BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

    @SuppressLint("TimberTagLength")
    private suspend fun connectBillingClient(billingClient: BillingClient): Boolean {
        val completable = CompletableDeferred<Boolean>()
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // The deferred yields true only for an OK response code, and any other code
                    // makes invoke return early.
                    completable.complete(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                }
                // Disconnects do not complete the deferred, so only onBillingSetupFinished can
                // resume the awaiting coroutine.
                override fun onBillingServiceDisconnected() = Unit
            }
        )
        return completable.await()
    }

    @SuppressLint("TimberTagLength")
    private suspend fun queryInAppPurchases(billingClient: BillingClient): List<Purchase> {
        val queryPurchasesParams = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val purchasesResult = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()
        billingClient.queryPurchasesAsync(queryPurchasesParams) { queryBillingResult, purchases ->
            purchasesResult.complete(queryBillingResult to purchases)
        }
        val (billingResult, purchases) = purchasesResult.await()
        // A non-OK query result is treated as having no purchases, so invoke processes nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return emptyList()
        }
        return purchases
    }

    @SuppressLint("TimberTagLength")
    private suspend fun consumePurchase(billingClient: BillingClient, purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = billingClient.consumePurchase(params)
        // The consume response code is only logged, and nothing else depends on it.
        Timber.tag("googlePlayBillingNewProcess").d("Consumed unprocessed purchase ${purchase.orderId}: ${result.billingResult.responseCode}")
    }

    @SuppressLint("TimberTagLength")
    private suspend fun sendPurchaseConfirmToBackend(purchase: Purchase): Boolean {
        // One initial attempt plus CONFIRM_BACKEND_RETRIES_COUNT retries
        for (attempt in 0..CONFIRM_BACKEND_RETRIES_COUNT) {
            val result = try {
                repository.confirmGooglePlayPurchase(
                    transactionId = purchase.orderId ?: purchase.purchaseToken,
                    signature = purchase.signature,
                    signedData = purchase.originalJson
                )
            } catch (e: Exception) {
                Timber.tag("googlePlayBillingNewProcess").e(e, "Failed to confirm GP purchase on backend")
                // A thrown exception counts as a failed attempt and is retried like a non-Success
                // result.
                null
            }
            if (result is Result.Success) return true
            if (attempt == CONFIRM_BACKEND_RETRIES_COUNT) return false
            delay(GpbRetryDelay.millisForAttempt(attempt))
        }
        return false
    }
}

private const val GOOGLE_PLAY_GATEWAY = "google_play"

/**
 * This is the number of retries after the first backend confirm attempt.
 */
private const val CONFIRM_BACKEND_RETRIES_COUNT = 3
