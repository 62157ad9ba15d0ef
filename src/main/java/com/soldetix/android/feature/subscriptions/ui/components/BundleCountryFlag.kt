package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar

/**
 * Renders the country flag for a bundle: a [YollaAvatar] for remote URLs, or a Sweden
 * vector-drawable fallback clipped to a circle.
 */
@Composable
fun BundleCountryFlag(
    flagUrl: String?,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
) {
    // A null URL uses the bundled flag drawable. Only that fallback gets the circle clip. A remote
    // avatar uses the caller's modifier unchanged.
    if (flagUrl != null) {
        YollaAvatar(
            imageUri = flagUrl,
            size = size,
            modifier = modifier,
        )
    } else {
        YollaAvatar(
            resId = R.drawable.ic_flag_sweden,
            size = size,
            modifier = modifier.clip(CircleShape),
        )
    }
}
