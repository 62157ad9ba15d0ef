package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The picked contact (ContactData) as handed to ConfirmDIDFragment in its arguments.
 */
@Parcelize
data class ContactDataArgs(
    val msisdn: String,
    val displayNumber: String,
    val displayName: String?,
) : Parcelable
