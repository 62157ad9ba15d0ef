/*
 * Draws the back drawable as an Icon labelled Back for accessibility and tinted with
 * YollaIconColors.primary. ComposableSingletonsYollaTopBarKt exposes it as lambda_2.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

internal val ComposableSingletonsYollaTopBarKt2: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.back),
        contentDescription = "Back",
        tint = YollaIconColors.primary,
    )
}
