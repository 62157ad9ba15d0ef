/*
 * Holds one cashback status as Gson fills it from the JSON keys named in the annotations. Private
 * setters mean only deserialization writes these values. The reward time arrives in seconds and is
 * read back in milliseconds through rewardAt.
 */
package com.soldetix.android.mvvm.modules.cashback.model

import com.google.gson.annotations.SerializedName

class CashbackStatusModel {

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("goalCharge")
    var goalCharge: Float = 0f
        private set

    @SerializedName("cashbackPercent")
    var cashbackPercent: Int = 0
        private set

    @SerializedName("rewardAmount")
    var rewardAmount: Float = 0f
        private set

    @SerializedName("rewardAt")
    private var rewardAtSeconds: Long = 0

    // Received in seconds, exposed in milliseconds.
    val rewardAt: Long
        get() = rewardAtSeconds * 1000L

    @SerializedName("progress")
    var progress: Float = 0f
        private set

    @SerializedName("currentCharge")
    var currentCharge: Float = 0f
        private set
}
