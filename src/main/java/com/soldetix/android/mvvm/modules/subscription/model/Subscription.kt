/*
 * Subscription plan model that Gson fills from JSON by the annotated field names, holding pricing,
 * volume, renewal and validity data. Two computed properties turn the raw price and expiry into a
 * VAT-inclusive price and a Date.
 */
package com.soldetix.android.mvvm.modules.subscription.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these defaults.
 */
data class Subscription(
        @SerializedName("id")
        val id: String = "",

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("disclaimer")
        val disclaimer: String? = null,

        @SerializedName("country")
        val country: String? = null,

        @SerializedName("amount")
        val amount: Double = 0.0,

        @SerializedName("discountAmount")
        val discountAmount: Double = 0.0,

        @SerializedName("renewAmount")
        val renewAmount: Double? = null,

        @SerializedName("currency")
        val currency: String? = null,

        @SerializedName("vat")
        val vat: Int = 0,

        @SerializedName("volume")
        val volume: Int? = null,

        @SerializedName("renewVolume")
        val renewVolume: Int? = null,

        @SerializedName("remain")
        val remain: Int? = null,

        @SerializedName("active")
        val active: Boolean = false,

        @SerializedName("archive")
        val archive: Boolean = false,

        @SerializedName("autoRenew")
        val autoRenew: Boolean = false,

        @SerializedName("days")
        val days: Int? = null,

        @SerializedName("renewDays")
        val renewDays: Int? = null,

        @SerializedName("isWelcomeOffer")
        val isWelcomeOffer: Boolean = false
) : Serializable {
    // Expiry time in Unix seconds, set by deserialization.
    private var validTo: Long = 0L

    val amountWithVAT: Double
        get() {
            // The Int vat is multiplied by a Double, so no integer truncation occurs; amount 100.0
            // with vat 20 gives 100.0 + 2000.0 / 100 = 120.0, and discountAmount is not applied.
            return amount + vat * amount / 100
        }

    /**
     * Seconds are multiplied by 1000 for Date's milliseconds; an unset validTo of 0 yields the
     * Unix epoch.
     */
    val activeTo: Date get() = Date(validTo * 1000)
}
