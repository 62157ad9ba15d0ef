/*
 * Parcels the list as its size followed by each DIDModelArg's own encoding, and rebuilds it by
 * reading in the same order.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Parcel
import android.os.Parcelable

data class CallForwardingFragmentArgs(val list: List<DIDModelArg>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count comes first so that createFromParcel knows how many records follow; two
            // items are written as 2 followed by two records.
            writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<CallForwardingFragmentArgs> {
        override fun createFromParcel(parcel: Parcel): CallForwardingFragmentArgs =
            CallForwardingFragmentArgs(
                List(parcel.readInt()) { DIDModelArg.CREATOR.createFromParcel(parcel) })

        override fun newArray(size: Int): Array<CallForwardingFragmentArgs?> =
            arrayOfNulls(size)
    }
}
