/*
 * Parcelize generates the Parcelable code that lets this pair pass through the fragment's argument
 * bundle.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmDIDFragmentArgs(
  val contactData: ContactDataArgs,
  val didModel: ConfirmDIDModelArgs
) : Parcelable
