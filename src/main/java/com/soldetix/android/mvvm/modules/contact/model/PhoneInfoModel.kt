/*
 * Holds one phone entry as Gson maps it from a server response, converting the activation time
 * from seconds to milliseconds. From the number it derives a plus-prefixed form and a bare form,
 * and it derives a SIP flag from the activation time.
 */
package com.soldetix.android.mvvm.modules.contact.model

import com.google.gson.annotations.SerializedName

class PhoneInfoModel {

    // Sent by the server in seconds
    @SerializedName("yollaActiveAt")
    private var yollaActiveAtSeconds: Long = 0

    /**
     * Seconds become milliseconds, e.g. 90 gives 90000; the default 0 stays 0.
     */
    val yollaActiveAt: Long
        get() = yollaActiveAtSeconds * 1000

    @SerializedName("yollaAvatar")
    var yollaAvatar: String? = null
        private set

    @SerializedName("phone")
     var phone: String = ""

    @SerializedName("callRate")
    var callRate: Double? = 0.0

    @SerializedName("smsRate")
    var smsRate: Double? = 0.0

    @SerializedName("mobileTopup")
    var mobileTopup: Boolean? = false

    @SerializedName("type")
    var type: String = "mobile"

    @SerializedName("didNumber")
    var didNumber: String? = null

    @SerializedName("country")
    var country: String? = null

    /**
     * Adds a leading plus when it is missing, so "4412" gives "+4412"; an empty phone gives "+".
     */
    val e164: String
        get() = if (phone.isNotEmpty() && phone.startsWith("+")) phone else "+$phone"

    /**
     * replace strips every plus in the string, not just the first; a number without a leading plus
     * is returned unchanged.
     */
    val MSISDN: String
        get() = if (phone.isNotEmpty() && phone.startsWith("+")) phone.replace("+", "") else phone

    /**
     * True only when the server sent a positive activation time; the default 0 means false.
     */
    val isSIP: Boolean
        get() = yollaActiveAt > 0

    /**
     * Folds phone, activation time, avatar, rates, top-up flag and DID number with the 31
     * multiplier, counting nulls as 0; country and type are then added without the multiplier.
     */
    override fun hashCode(): Int {
        var result = phone.hashCode()
        result = 31 * result + yollaActiveAt.hashCode()
        result = 31 * result + (yollaAvatar?.hashCode() ?: 0)
        result = 31 * result + (smsRate?.hashCode() ?: 0)
        result = 31 * result + (callRate?.hashCode() ?: 0)
        result = 31 * result + (mobileTopup?.hashCode() ?: 0)
        result = 31 * result + (didNumber?.hashCode() ?: 0)
        result += (country?.hashCode() ?: 0)
        result += type.hashCode()
        return result
    }
}
