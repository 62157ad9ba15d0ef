/*
 * Turns the billing client's callback-based consume call into a suspend function that returns both
 * the outcome and the token.
 */
package com.soldetix.android.ui.addcredits.domain.usecase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import kotlinx.coroutines.CompletableDeferred

suspend fun BillingClient.consumePurchase(consumeParams: ConsumeParams): ConsumePurchaseResult {
    val consumeResult = CompletableDeferred<ConsumePurchaseResult>()

    consumeAsync(consumeParams) { result, purchaseToken ->
        consumeResult.complete(
            ConsumePurchaseResult(
                billingResult = result,
                purchaseToken = purchaseToken,
            )
        )
    }

    // Suspends until the callback completes the deferred, so the result is never read before the
    // billing client answers.
    return consumeResult.await()
}
