/*
 * Runs one Google Play in-app purchase for the SKU and transaction id given in its intent. Once
 * its own billing client connects, it sends any owned purchases through GooglePlayPurchaseConsumer
 * and then starts the purchase flow. The store reports the outcome to onPurchasesUpdated, which
 * hands bought purchases to the same consumer. The consumer answers through onConsumeResponse,
 * which closes the screen on success, and back presses are ignored while a consume is running.
 */
package com.soldetix.android.mvvm.modules.billing.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.billing.helper.GooglePlayPurchaseConsumer
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.utils.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class GooglePlayBillingActivity : AppCompatActivity(), PurchasesUpdatedListener, ConsumeResponseListener {

    private val apiService: YollaService by inject()
    private lateinit var googlePlayPurchaseConsumer: GooglePlayPurchaseConsumer

    /**
     * Created in onCreate only when both extras are present. It serves the purchase flow and is
     * also passed to the consumer for consuming.
     */
    private lateinit var billingClient: BillingClient

    companion object {
        const val SKU = "SKU"
        const val TRANSACTION_ID = "TRANSACTION_ID"

        fun getCallingIntent(context: Context, sku: String, transactionId: String): Intent {
            val intent = Intent(context, GooglePlayBillingActivity::class.java)
            // NEW_TASK lets callers start this activity from a non-activity context such as the
            // application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(SKU, sku)
            intent.putExtra(TRANSACTION_ID, transactionId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_view)
        val sku = intent.getStringExtra(SKU)
        val transaction = intent.getStringExtra(TRANSACTION_ID)

        // Without either extra nothing can be bought, so the screen closes before any client
        // exists.
        if (sku == null || transaction == null) {
            finish()
            return
        }

        googlePlayPurchaseConsumer = GooglePlayPurchaseConsumer(this)

        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode: Int = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("onBillingSetupFinished")
                    // loadProducts consumes leftover owned purchases. Both calls only start async
                    // queries, so that work and the new purchase flow can overlap.
                    loadProducts()
                    launchPurchase(sku, transaction)
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Collects whichever of the two extras are present. onPurchasesUpdated then adds order id and
     * state for each purchase, so with several purchases the last one's values remain.
     */
    private fun getAnalyticsParams(): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        intent.getStringExtra(SKU)?.let {
            params["sku"] = it
        }
        intent.getStringExtra(TRANSACTION_ID)?.let {
            params["transactionId"] = it
        }
        return params
    }

    private fun loadProducts() {

        // Each owned purchase goes to the consumer on its own coroutine, and non-PURCHASED ones
        // return there without effect.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchaseList ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    for (purchase in purchaseList) {
                        GlobalScope.launch {
                            consumePurchase(purchase)
                        }
                    }
                }
                // A cancel code from the purchases query also closes the screen.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Log.d("You've cancelled the Google play billing process...")
                    finish()
                }
                else -> {
                    Log.d("Item not found or Google play billing error...")
                }
            }
        }
    }

    private fun launchPurchase(sku: String?, transactionId: String?) {
        Log.d("launchPurchase $sku")

        sku?.let { currentSku ->

            val skuDetailsParams =
                SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(currentSku))
                    .setType(BillingClient.SkuType.INAPP)
                    .build()

            // Only the entry whose SKU matches starts a flow; a non-OK response is logged and
            // leaves the screen open.
            billingClient.querySkuDetailsAsync(skuDetailsParams) { responseCode, skuDetailsList ->
                Log.d("sku loaded responseCode: ${responseCode.responseCode}")
                if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                    skuDetailsList!!.withIndex().forEach { indexValue ->
                        if (indexValue.value.sku == currentSku) {
                            Log.d("sku ${indexValue.value.sku}")
                            // The transaction id travels with the purchase as its account id.
                            val params = BillingFlowParams.newBuilder()
                                .setSkuDetails(indexValue.value)
                                .setObfuscatedAccountId(transactionId!!)
                                .build()

                            // launchBillingFlow needs this activity, so the call is posted to the
                            // UI thread.
                            runOnUiThread {
                                billingClient.launchBillingFlow(this@GooglePlayBillingActivity, params)
                                Log.d("launchBillingFlow ${indexValue.value.sku}")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        Log.d("onPurchasesUpdated")
        val analyticsParams = getAnalyticsParams()

        // Only a successful update that comes with a list leads to consuming. USER_CANCELED closes
        // the screen, and any other code is logged and leaves it open.
        if (purchaseList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchaseList) {
                analyticsParams["orderId"] = purchase.orderId ?: ""
                analyticsParams["purchaseState"] = purchase.purchaseState
                GlobalScope.launch {
                    consumePurchase(purchase)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("You've cancelled the Google play billing process...")
            finish()
        } else {
            Log.d("Item not found or Google play billing error...")
        }
    }

    /**
     * Passes this activity's own client and itself as listener, so the result arrives in
     * onConsumeResponse.
     */
    private suspend fun consumePurchase(purchase: Purchase) {
        googlePlayPurchaseConsumer.consumePurchase(purchase, billingClient, this)
    }

    override fun onConsumeResponse(billingResult: BillingResult, token: String) {
        Log.d("onConsumeResponse result: ${billingResult.debugMessage} $token")
        // Any non-OK result, including a backend refusal, keeps the screen open, and the purchase
        // stays owned for a later pass.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            finish()
        }
    }

    override fun onDestroy() {
        // The client is never created when the activity finishes early for missing extras
        if (::billingClient.isInitialized && billingClient.isReady) {
            Log.d("endConnection")
            billingClient.endConnection()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While a consume is running the press is ignored, so the screen stays until
        // onConsumeResponse or a later back press.
        if (googlePlayPurchaseConsumer.isConsumingInProgress()) {
            Log.d("Consuming proccess not finished yet...")
            return
        } else {
            super.onBackPressed()
        }
    }

}
