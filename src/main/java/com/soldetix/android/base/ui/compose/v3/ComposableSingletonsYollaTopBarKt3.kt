/*
 * Draws the ic_preview_demo drawable as an Icon tinted with YollaIconColors.primary. It is exposed
 * as lambda_3, which lambda_4 places inside an IconButton.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

internal val ComposableSingletonsYollaTopBarKt3: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_preview_demo),
        contentDescription = "",
        tint = YollaIconColors.primary,
    )
}
