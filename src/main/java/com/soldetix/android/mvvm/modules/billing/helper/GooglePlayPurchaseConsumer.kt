/*
 * Sends Google Play in-app purchases to the backend for crediting, consumes them only after the
 * backend accepts them, and loads one SKU's details for callers. Every public query goes through
 * whenConnected, which runs its action at once on a ready client or after a successful setup.
 * Store callbacks pass their work to a single Main-dispatcher scope. consumingCount tracks
 * consumePurchase calls still running, so screens can hold back while one is in flight. onDestroy
 * cancels that scope and ends the connection.
 */
package com.soldetix.android.mvvm.modules.billing.helper

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.mvvm.modules.billing.model.GooglePlayPurchase
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.GpbRetryDelay
import com.soldetix.android.ui.addcredits.domain.usecase.consumePurchase
import com.soldetix.android.utils.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Counts retries after the first consume call, so a purchase gets at most 11 consume calls.
 */
private const val RETRIES_COUNT: Int = 10

/**
 * Legacy Google Play helper: loads SKU prices and hands a bought purchase to the backend before
 * consuming it, so a purchase the backend has not credited stays owned and is found again by
 * checkUnconsumedPurchases.
 */
class GooglePlayPurchaseConsumer(context: Context) : KoinComponent {

    private val repository: AddCreditsRepository by inject()
    /**
     * SupervisorJob stops one failed coroutine from cancelling the others, and Main makes
     * listeners run on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Purchase updates from this client are ignored; purchases are only read back through
     * queryPurchasesAsync.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener { _, _ -> }
        .enablePendingPurchases()
        .build()

    /**
     * Counts consumePurchase calls between their state check and their finally block. Volatile
     * makes the latest value visible to isConsumingInProgress from any thread.
     */
    @Volatile
    private var consumingCount = 0

    fun isConsumingInProgress(): Boolean = consumingCount > 0

    /**
     * Calls listener once for the SKU when the store knows it; nothing is called otherwise.
     */
    fun loadSkuDetails(sku: String, listener: SkuDetailsLoadedListener) {
        whenConnected {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(sku))
                .setType(BillingClient.SkuType.INAPP)
                .build()
            billingClient.querySkuDetailsAsync(params) { result, details ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.d("loadSkuDetails $sku: ${result.responseCode} ${result.debugMessage}")
                    return@querySkuDetailsAsync
                }
                // A null or empty list, or one with no matching SKU, ends without calling the
                // listener.
                details.orEmpty().filter { it.sku == sku }.forEach { detail ->
                    scope.launch { listener.onLoaded(detail) }
                }
            }
        }
    }

    /**
     * Hands every bought, still owned in-app purchase to consumePurchase.
     */
    fun checkUnconsumedPurchases() {
        whenConnected {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
                purchases.forEach { purchase ->
                    scope.launch {
                        // The client passed here is this helper's own; any purchase that is not
                        // PURCHASED returns at once inside consumePurchase.
                        consumePurchase(purchase, billingClient) { consumeResult, token ->
                            Log.d("unconsumed purchase $token: ${consumeResult.responseCode}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Pending purchases are left alone. A bought one is confirmed to the backend first; only then
     * is it consumed, with up to RETRIES_COUNT further tries. The listener gets the last outcome.
     */
    suspend fun consumePurchase(purchase: Purchase, billingClient: BillingClient, listener: ConsumeResponseListener) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // The count only rises past the state check, and the finally block lowers it again on
        // return, exception or coroutine cancellation.
        consumingCount++
        try {
            // orderId may be null, in which case the purchase token is sent as the transaction id.
            val body = GooglePlayPurchase(
                transactionId = purchase.orderId ?: purchase.purchaseToken,
                signature = purchase.signature,
                signedData = purchase.originalJson,
            )
            val confirmed = repository.confirmGooglePlayPurchase(body.transactionId, body.signature, body.signedData)
            // Without backend confirmation the purchase is not consumed, so it stays owned and a
            // later checkUnconsumedPurchases sends it again. The listener gets a synthetic ERROR
            // result.
            if (confirmed !is Result.Success) {
                listener.onConsumeResponse(
                    BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                        .setDebugMessage("purchase not confirmed by the backend")
                        .build(),
                    purchase.purchaseToken,
                )
                return
            }
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            var result = billingClient.consumePurchase(params)
            var attempt = 0
            // attempt counts retries: the first delay comes from millisForAttempt(0), and once
            // attempt reaches 10 the loop stops even on failure.
            while (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK && attempt < RETRIES_COUNT) {
                delay(GpbRetryDelay.millisForAttempt(attempt))
                attempt++
                result = billingClient.consumePurchase(params)
            }
            // The listener gets the OK result or, once retries run out, the last failure.
            listener.onConsumeResponse(result.billingResult, result.purchaseToken)
        } finally {
            consumingCount--
        }
    }

    fun onDestroy() {
        // Cancelling the scope drops listener callbacks not yet run and any consume started
        // through checkUnconsumedPurchases.
        scope.cancel()
        billingClient.endConnection()
    }

    /**
     * An action queued while the client is not ready is dropped if setup fails. A later disconnect
     * is only logged, and nothing reconnects.
     */
    private fun whenConnected(action: () -> Unit) {
        if (billingClient.isReady) {
            action()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    action()
                } else {
                    Log.d("billing setup: ${billingResult.responseCode} ${billingResult.debugMessage}")
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("billing service disconnected")
            }
        })
    }
}
