/*
 * Holds a composable lambda that draws the back icon from the shared compose resources, tinted
 * with the primary icon color and labelled for accessibility services.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

@Suppress("ktlint")
internal object ComposableSingletonsDoubleTopBarKt {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.back),
        contentDescription = "Back",
        tint = YollaIconColors.primary,
    )
  }
}
