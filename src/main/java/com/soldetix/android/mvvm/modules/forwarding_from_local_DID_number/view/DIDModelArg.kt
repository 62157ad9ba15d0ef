package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Parcel
import android.os.Parcelable

/**
 * One DID forward of the account, as handed to CallForwardingFragment in its arguments. Written
 * and read field by field, in the same order.
 */
data class DIDModelArg(
    val displayName: String?,
    val aNumber: String,
    val didNumber: String,
    val countryCode: String,
    val rate: Float,
    val status: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(displayName)
            writeString(aNumber)
            writeString(didNumber)
            writeString(countryCode)
            writeFloat(rate)
            writeInt(if (status) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DIDModelArg> {
        override fun createFromParcel(parcel: Parcel): DIDModelArg =
            DIDModelArg(
                parcel.readString(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readFloat(),
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<DIDModelArg?> = arrayOfNulls(size)
    }
}
