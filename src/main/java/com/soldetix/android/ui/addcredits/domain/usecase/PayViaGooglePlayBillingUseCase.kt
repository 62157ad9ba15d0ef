/*
 * Runs a Google Play Billing one-time purchase from product lookup to consumption and reports the
 * outcome on purchaseResultFlow. initAndGetProductDetails must run first: it builds the
 * BillingClient with the purchase listener, connects and returns the mapped product's details, and
 * launchPurchase then opens the store sheet. Each completed purchase passes through the handler
 * set with setBackendConfirmHandler, then through repository confirmation with retries, and only
 * then is consumed, which is when Success is emitted. After every successful connection, owned
 * purchases that are not yet consumed go through the same chain.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebugGpb
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.GpbRetryDelay
import com.soldetix.android.ui.addcredits.domain.GpbSkuMapper
import com.soldetix.android.ui.addcredits.utils.AudioUtils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

import timber.log.Timber

class PayViaGooglePlayBillingUseCase(
    private val context: Context,
    private val repository: AddCreditsRepository,
    private val userFeature: UserFeature,
    private val analyticsFeatureDebugGpb: AnalyticsFeatureDebugGpb,
) {
    /**
     * SupervisorJob keeps one failing purchase coroutine from cancelling the others; because no
     * dispatcher is given, launches run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Null means no outcome yet; filterNotNull hides it, so collectors see only a Success or Error
     * set after the last reset.
     */
    private val purchaseResult: MutableStateFlow<PurchaseResult?> = MutableStateFlow(null)
    val purchaseResultFlow: Flow<PurchaseResult> = purchaseResult.filterNotNull()

    /**
     * Replaced on each initAndGetProductDetails call; launchPurchase before the first call throws
     * because the property is still uninitialized.
     */
    private lateinit var billingClient: BillingClient

    suspend fun initAndGetProductDetails(
        productId: String,
        onPurchaseResultWaiting: () -> Unit
    ): ProductDetails? {
        analyticsFeatureDebugGpb.getProductBillingFlowParamsStarted()
        val listener = createPurchasesUpdatedListener(onPurchaseResultWaiting)
        billingClient = buildBillingClient(listener)

        // A failed setup returns null without a query, the same value returned for an unknown
        // product.
        if (!ensureConnected()) return null

        // The id is first mapped through GpbSkuMapper, so the store is queried with the mapped id,
        // not the one passed in.
        return withContext(Dispatchers.IO) {
            val productId = productIdToYollaProductId(productId)
            queryProductDetails(productId)
        }
    }

    fun launchPurchase(
        productDetails: ProductDetails,
        obfuscatedAccountId: String,
        activity: Activity,
    ) {
        // Clears the previous outcome so that an old Success or Error is not taken as the result
        // of this purchase.
        resetPurchaseResult()
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(obfuscatedAccountId)
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
        analyticsFeatureDebugGpb.billingFlowLaunchedForProduct(productDetails, obfuscatedAccountId)
    }

    /**
     * While null, every purchase fails confirmation with "backend_confirm_handler_not_set" and is
     * neither confirmed with the repository nor consumed.
     */
    private var backendConfirmHandler: (suspend (GpbPurchaseEvent) -> GpbBackendConfirmResult)? =
        null

    fun setBackendConfirmHandler(handler: suspend (GpbPurchaseEvent) -> GpbBackendConfirmResult) {
        backendConfirmHandler = handler
    }

    // PRIVATE PAYVIAGOOGLEPLAYBILLING USECASE CAPABILITIES

    private suspend fun ensureConnected(): Boolean {
        // Turns the callback-based connection into a suspend call; only onBillingSetupFinished
        // completes it.
        val connectionResult = CompletableDeferred<Boolean>()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                analyticsFeatureDebugGpb.serviceDisconnected()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    analyticsFeatureDebugGpb.setupFinishedError(
                        billingResult.responseCode,
                        billingResult.debugMessage
                    )
                    connectionResult.complete(false)
                    return
                }
                analyticsFeatureDebugGpb.setupFinishedSuccess()
                // Recovery runs in its own coroutine, so the caller gets the connection result
                // without waiting for older purchases to be processed.
                scope.launch {
                    recoverUnprocessedPurchases()
                }
                connectionResult.complete(true)
            }
        })

        return connectionResult.await()
    }

    private fun buildBillingClient(listener: PurchasesUpdatedListener): BillingClient {
        return BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    private fun createPurchasesUpdatedListener(onPurchaseResultWaiting: () -> Unit): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases ->
            val safePurchases = purchases.orEmpty()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Called once for each OK update, before any purchase is confirmed, even when the
                // list is empty.
                onPurchaseResultWaiting()
                analyticsFeatureDebugGpb.purchasesUpdatedSuccess(safePurchases)
                // Each purchase is handled in its own coroutine, so one slow confirmation does not
                // hold up the others.
                safePurchases.forEach { scope.launch { handlePurchaseCompleted(it) } }
                return@PurchasesUpdatedListener
            }

            analyticsFeatureDebugGpb.purchasesUpdatedError(
                billingResult.responseCode,
                billingResult.debugMessage
            )
            // Any non-OK code, a user cancel included, becomes an Error that carries the debug
            // message.
            purchaseResult.value = PurchaseResult.Error(
                billingResult.debugMessage
            )
        }
    }

    // BILLING CLIENT OPERATIONS

    private suspend fun handlePurchaseCompleted(purchase: Purchase) {
        // Nothing is confirmed or consumed for a pending purchase here; recovery also skips it
        // until it becomes PURCHASED.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            analyticsFeatureDebugGpb.consumePurchaseEndedCauseOfPending(purchase)
            return
        }
        val event = GpbPurchaseEvent.Completed(
            purchaseToken = purchase.purchaseToken,
            orderId = purchase.orderId,
            productIds = purchase.products,
        )
        // The order matters: handler confirmation, then repository confirmation, then consume. A
        // failure at either confirmation leaves the purchase unconsumed, so the purchase query
        // after the next connection returns it again for recovery.
        val confirmed = confirmPurchaseOnBackend(purchase, event)
        if (!confirmed) return

        if (sendPurchaseConfirmToBackend(purchase)) {
            consumePurchaseInternal(purchase)
        }
    }

    private suspend fun confirmPurchaseOnBackend(
        purchase: Purchase,
        event: GpbPurchaseEvent
    ): Boolean {
        analyticsFeatureDebugGpb.confirmPurchaseOnBackendStarted(purchase, 1)
        // A missing handler is mapped to a Failure and never counts as success.
        val result = backendConfirmHandler?.invoke(event)
            ?: GpbBackendConfirmResult.Failure("backend_confirm_handler_not_set")
        return when (result) {
            GpbBackendConfirmResult.Success -> {
                analyticsFeatureDebugGpb.confirmPurchaseOnBackendSuccess(purchase)
                true
            }

            is GpbBackendConfirmResult.Failure -> {
                analyticsFeatureDebugGpb.confirmPurchaseOnBackendError(purchase, result.error)
                false
            }
        }
    }

    private suspend fun sendPurchaseConfirmToBackend(initialPurchase: Purchase): Boolean {
        // Four attempts in total (i = 0..3); after each failed attempt except the last it waits
        // GpbRetryDelay.millisForAttempt(i), so there are at most three waits.
        for (i in 0..3) {
            val currentPurchase = initialPurchase
            val result = try {
                // Exceptions are logged and counted as a failed attempt; when Play gives no
                // orderId, the purchase token is sent as the transaction id.
                repository.confirmGooglePlayPurchase(
                    transactionId = currentPurchase.orderId ?: currentPurchase.purchaseToken,
                    signature = currentPurchase.signature,
                    signedData = currentPurchase.originalJson
                )
            } catch (e: Exception) {
                Timber.tag("googlePlayBillingNewProcess").e(e, "Failed to confirm GP purchase on backend")
                null
            }

            if (result is Result.Success) {
                return true
            }

            if (i == 3) {
                return false
            }

            delay(GpbRetryDelay.millisForAttempt(i))
        }

        return false
    }

    private suspend fun queryProductDetails(productId: String): ProductDetails? {
        val productDetailsResult = CompletableDeferred<ProductDetails?>()
        analyticsFeatureDebugGpb.doGetProductDetailsLaunched(productId)
        val stringListQueryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()
        // Only an item whose productId equals the requested id is returned; an error code or a
        // missing match completes with null.
        billingClient.queryProductDetailsAsync(stringListQueryParams) { billingResult, productDetailsQueryResult ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                analyticsFeatureDebugGpb.productDetailsReceivedError(
                    billingResult.responseCode,
                    billingResult.debugMessage
                )
                productDetailsResult.complete(null)
                return@queryProductDetailsAsync
            }
            val detailsList = productDetailsQueryResult
            analyticsFeatureDebugGpb.productDetailsReceivedSuccess(detailsList)
            val matchingProduct = detailsList.firstOrNull { it.productId == productId }
            matchingProduct?.let { product ->
                Timber
                    .tag("googlePlayBillingNewProcess")
                    .d("sku ${product.productId}")
            }
            productDetailsResult.complete(matchingProduct)
        }

        return productDetailsResult.await()
    }

    private suspend fun consumePurchaseInternal(purchase: Purchase) {
        analyticsFeatureDebugGpb.consumePurchaseStarted(purchase)

        // The user refresh and the coin sound with vibration run in separate coroutines, the sound
        // on the main thread, so they do not block the consume loop.
        scope.launch {
            userFeature.forceRefresh()
        }

        scope.launch(Dispatchers.Main) {
            AudioUtils.playCoinSound(context)
            AudioUtils.vibrateShort(context)
        }

        // Success is published before the consume call, so collectors see success whatever the
        // consume attempts return.
        purchaseResult.value = PurchaseResult.Success

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        var retryCount = 0
        var success = false

        // Up to eleven attempts (retryCount 0..10), stopping at the first OK result; the
        // GpbRetryDelay wait comes before each consume call and only when the client is ready.
        while (retryCount <= 10 && !success) {
            analyticsFeatureDebugGpb.confirmPurchaseInBillingSystemStarted(purchase, retryCount + 1)

            if (billingClient.isReady) {
                delay(GpbRetryDelay.millisForAttempt(retryCount))
                val consumeResult = billingClient.consumePurchase(consumeParams)
                if (consumeResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    analyticsFeatureDebugGpb.confirmPurchaseInBillingSystemSuccess(purchase)
                    success = true
                } else {
                    analyticsFeatureDebugGpb.confirmPurchaseInBillingSystemError(
                        purchase,
                        consumeResult.billingResult.responseCode,
                        consumeResult.billingResult.debugMessage
                    )
                }
            } else {
                analyticsFeatureDebugGpb.confirmPurchaseInBillingSystemError(purchase,
                    null,
                    "Billing system is not ready")
            }
            retryCount++
        }
    }

    private suspend fun recoverUnprocessedPurchases() {
        val purchases = queryInAppPurchases()
        purchases.forEach { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@forEach
            handlePurchaseCompleted(purchase)
        }
    }

    private suspend fun queryInAppPurchases(): List<Purchase> {
        val params =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        val result =
            CompletableDeferred<Pair<BillingResult, List<Purchase>>>()

        billingClient.queryPurchasesAsync(params) { queryBillingResult, purchases ->
            result.complete(queryBillingResult to purchases)
        }

        val (resultBilling, purchases) = result.await()
        // A non-OK query gives an empty list, so recovery does nothing.
        return if (resultBilling.responseCode != BillingClient.BillingResponseCode.OK) {
            emptyList()
        } else {
            purchases
        }
    }

    /**
     * Also called by launchPurchase; after a reset, a new collector of purchaseResultFlow gets
     * nothing until the next Success or Error.
     */
    fun resetPurchaseResult() {
        purchaseResult.value = null
    }

    internal fun productIdToYollaProductId(productId: String): String {
        return GpbSkuMapper.yollaSkuFromCreditsProductId(productId)
    }

    /**
     * The outcomes delivered through purchaseResultFlow; Error carries the billing library's debug
     * message.
     */
    sealed interface PurchaseResult {
        data object Success : PurchaseResult
        data class Error(val message: String) : PurchaseResult
    }

    sealed interface GpbPurchaseEvent {
        val purchaseToken: String
        val orderId: String?
        val productIds: List<String>

        data class Completed(
            override val purchaseToken: String,
            override val orderId: String?,
            override val productIds: List<String>,
        ) : GpbPurchaseEvent
    }

    /**
     * The answer expected from the backend confirm handler; only Success lets a purchase go on to
     * repository confirmation and consume.
     */
    sealed interface GpbBackendConfirmResult {
        data object Success : GpbBackendConfirmResult
        data class Failure(val error: String) : GpbBackendConfirmResult
    }

}

private const val CONFIRM_BACKEND_RETRIES_COUNT = 3

private const val RETRIES_COUNT = 10
