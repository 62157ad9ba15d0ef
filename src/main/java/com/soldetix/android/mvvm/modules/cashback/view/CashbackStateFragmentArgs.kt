/*
 * Parcelable holder of cashback progress, charge, percent and reward figures, so they can travel
 * inside a Bundle.
 */
package com.soldetix.android.mvvm.modules.cashback.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CashbackStateFragmentArgs(
    val progress: Float,
    val goalCharge: Float,
    val currentCharge: Float,
    val cashbackPercent: Int,
    val rewardAmount: Float,
    val rewardAt: Long
) : Parcelable
