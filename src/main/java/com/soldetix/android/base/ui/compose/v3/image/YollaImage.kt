package com.soldetix.android.base.ui.compose.v3.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * Source of an image drawn by YollaImage.
 */
sealed interface MediaPainter {
    /** A vector (or other) drawable resource. */
    data class ImageVector(@DrawableRes val resId: Int) : MediaPainter
}

/**
 * Decorative image from a MediaPainter.
 */
@Composable
fun YollaImage(
    image: MediaPainter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    when (image) {
        is MediaPainter.ImageVector -> Image(
            painter = painterResource(image.resId),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale,
        )
    }
}
