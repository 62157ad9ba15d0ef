/*
 * Models the result of deeplink parsing as a closed set of commands: argument-free objects,
 * classes with an optional string argument, and OpenUrl targets. Only the OpenUrl branch
 * implements Parcelable. Each of its subtypes writes its fields in a fixed order, and a nested
 * Creator reads them back in that same order. Data classes and data objects give value equality,
 * so parsed commands compare directly.
 */
package com.soldetix.android.feature.deeplink.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Parsed deeplink command. Platform-agnostic result of deeplink parsing.
 */
sealed class DeeplinkCommand {
    // Commands with an optional argument
    data class AddCredits(val sku: String?) : DeeplinkCommand()
    data class PromoCode(val code: String?) : DeeplinkCommand()

    // Navigation to a URL
    sealed class OpenUrl : DeeplinkCommand(), Parcelable {
        data class Internal(
            val url: String,
            val authToken: String,
            val deviceId: String,
            val userAgent: String,
            val showTopBar: Boolean = true
        ) : OpenUrl(), Parcelable {
            override fun describeContents(): Int = 0
            /**
             * Field order here is the parcel format. createFromParcel reads the same five values
             * in this order, so adding or reordering a field means changing both.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(url)
                dest.writeString(authToken)
                dest.writeString(deviceId)
                dest.writeString(userAgent)
                // The Boolean is stored as an int. The reader treats any nonzero value as true, so
                // 1 becomes true and 0 becomes false.
                dest.writeInt(if (showTopBar) 1 else 0)
            }

            class Creator : Parcelable.Creator<Internal> {
                override fun createFromParcel(parcel: Parcel): Internal = Internal(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
                override fun newArray(size: Int): Array<Internal?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Internal> = Creator()
            }
        }

        data class External(val url: String) : OpenUrl(), Parcelable {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(url)
            }

            class Creator : Parcelable.Creator<External> {
                /**
                 * Reads back the single string written by writeToParcel. The !! throws if the
                 * parcel holds a null in that position.
                 */
                override fun createFromParcel(parcel: Parcel): External =
                    External(parcel.readString()!!)

                override fun newArray(size: Int): Array<External?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<External> = Creator()
            }
        }
    }

    data object Alias : DeeplinkCommand()
    data object Cashback : DeeplinkCommand()
    data object ContactSupport : DeeplinkCommand()
    data object Contacts : DeeplinkCommand()
    data object FreeCredits : DeeplinkCommand()
    data object Messages : DeeplinkCommand()
    data object PaymentSettings : DeeplinkCommand()
    data object Prices : DeeplinkCommand()
    data object Profile : DeeplinkCommand()
    data object Review : DeeplinkCommand()
    data object Settings : DeeplinkCommand()
    data object ShareInvite : DeeplinkCommand()
    data object Support : DeeplinkCommand()
    data object TopUpFriend : DeeplinkCommand()
    data object TopUpMobile : DeeplinkCommand()
    data object WhatsNew : DeeplinkCommand()
    data object TestingProgram : DeeplinkCommand()
    /**
     * The country defaults to null, so Subscriptions() and Subscriptions(null) are equal.
     */
    data class Subscriptions(val country: String? = null) : DeeplinkCommand()
}
