/*
 * Parcelable pair of the displayed and unmasked phone numbers passed to AliasVerifyFragment.
 */
package com.soldetix.android.mvvm.modules.account_aliases.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AliasVerifyFragmentArgs(val phone: String, val unmaskedPhone: String) : Parcelable
