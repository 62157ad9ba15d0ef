package com.soldetix.android.base.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

/**
 * Icon action for a top bar; the drawable is tinted with the primary icon colour.
 */
@Composable
fun YollaTopBarIconButton(
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            tint = YollaIconColors.primary,
        )
    }
}
