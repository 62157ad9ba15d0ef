/*
 * Draws the profile avatar inside a BoxScope, using the no_contact_avatar drawable tinted with the
 * accent icon color.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

/**
 * A composable function that represents the profile icon in the top bar.
 */
@Composable
internal fun BoxScope.ComposableSingletonsYollaMainTopBarKt4() {
    // The "Profile" contentDescription gives screen readers a label for an image that holds no
    // text.
    Icon(
        painter = painterResource(R.drawable.no_contact_avatar),
        contentDescription = "Profile",
        tint = YollaIconColors.accent
    )
}
