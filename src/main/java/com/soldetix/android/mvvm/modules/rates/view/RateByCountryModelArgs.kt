/*
 * Carries a country's name, its minimum mobile and landline rates and an int code between screens
 * in a Parcel. writeToParcel and createFromParcel must keep the same field order: string, float,
 * float, int.
 */
package com.soldetix.android.mvvm.modules.rates.view

import android.os.Parcel
import android.os.Parcelable

data class RateByCountryModelArgs(
    val country : String = "",
    val mobileMinRate : Float = 0f,
    val landlineMinRate : Float = 0f,
    val code: Int = 1,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeFloat(mobileMinRate)
        parcel.writeFloat(landlineMinRate)
        parcel.writeInt(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RateByCountryModelArgs> {
        override fun createFromParcel(parcel: Parcel): RateByCountryModelArgs {
            return RateByCountryModelArgs(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RateByCountryModelArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateByCountryModelArgs> = Creator()
    }

}
