/*
 * Holds reusable composable lambdas for the home view: a logo image, a tinted notifications icon,
 * two that render HomeViewPreviewContent, an empty one and a blue rounded box. As top-level vals,
 * each lambda is built once, and every reference to it gets that same instance.
 */
package com.soldetix.android.home.ui.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.home.impl.R

/**
 * The content description reuses the home title string resource, and ContentScale.Fit keeps the
 * logo's aspect ratio inside the 94 by 33dp bounds.
 */
internal val lambda1: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_home_logo_yolla),
        contentDescription = stringResource(R.string.feature_home_title_home),
        modifier = Modifier
            .width(94.dp)
            .height(33.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * The tint comes from YollaIconColors.primary, not from the surrounding content color.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_home_notifications),
        contentDescription = "What's New",
        modifier = Modifier.size(24.dp),
        tint = YollaIconColors.primary,
    )
}

internal val lambda3: @Composable () -> Unit = {
    HomeViewPreviewContent()
}

/**
 * Draws the same content as lambda3 but is a separate instance.
 */
internal val lambda4: @Composable () -> Unit = {
    HomeViewPreviewContent()
}

/**
 * Draws nothing, so it fits a composable slot that must be filled but should stay empty.
 */
internal val lambda5: @Composable () -> Unit = {
}

/**
 * Padding comes before background in the chain, so the 8dp top gap stays unpainted and only the
 * 127dp full-width area below it gets the rounded blue fill.
 */
internal val lambda6: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(127.dp)
            .fillMaxWidth()
            .background(color = Color(0xFF3B82F6), shape = RoundedCornerShape(16.dp))
    )
}
