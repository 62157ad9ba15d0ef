package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The DID forward to activate (DIDModel) as handed to ConfirmDIDFragment in its arguments.
 */
@Parcelize
data class ConfirmDIDModelArgs(
    val displayName: String?,
    val aNumber: String,
    val didNumber: String,
    val countryCode: String,
    val rate: Float,
    val status: Boolean,
) : Parcelable
