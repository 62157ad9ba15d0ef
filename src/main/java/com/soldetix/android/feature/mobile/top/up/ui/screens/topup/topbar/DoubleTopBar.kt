/*
 * Renders a Material 3 top app bar whose title area stacks a title above a subtitle, each clipped
 * to one line with an ellipsis, beside a back button that calls onBackClick. The bar container
 * uses the surface0 color, while every other color keeps the topAppBarColors defaults.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.topbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DoubleTopBar(title: String, subtitle: String, onBackClick: () -> Unit) {
  TopAppBar(
      title = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
          // Long text is cut to one line with an ellipsis, so a long title or subtitle does not
          // wrap onto more lines.
          Text(
              text = title,
              style = YollaTextStyles.bodyMAccent(YollaTextColors.secondary),
              maxLines = 1,
              overflow = TextOverflow.Ellipsis,
          )
          Text(
              text = subtitle,
              style = YollaTextStyles.bodyS(YollaTextColors.secondary),
              maxLines = 1,
              overflow = TextOverflow.Ellipsis,
          )
        }
      },
      navigationIcon = {
        IconButton(onClick = onBackClick) {
          // Uses the same icon, tint and description as the lambda in
          // ComposableSingletonsDoubleTopBarKt, so keep the two in step.
          Icon(
              painter = painterResource(id = R.drawable.back),
              contentDescription = "Back",
              tint = YollaIconColors.primary,
          )
        }
      },
      colors =
          TopAppBarDefaults.topAppBarColors()
              .copy(containerColor = YollaSurfaceColors.surface0),
  )
}
