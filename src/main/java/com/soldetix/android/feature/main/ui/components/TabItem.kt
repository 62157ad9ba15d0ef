/*
 * Pairs a tab's drawable icon and string label resource IDs with the Destination that tab opens.
 */
package com.soldetix.android.feature.main.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.soldetix.android.feature.main.ui.navigation.Destination

internal data class TabItem(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val destination: Destination,
)
