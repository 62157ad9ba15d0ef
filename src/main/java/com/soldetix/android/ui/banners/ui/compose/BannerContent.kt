package com.soldetix.android.ui.banners.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.soldetix.android.ui.banners.ui.BannerViewState

/**
 * A composable function that represents the content of a banner.
 *
 * @param modifier The modifier to be applied to the composable.
 * @param onClick Callback function to be invoked when the banner is clicked.
 * @param banner The data object representing the banner.
 * @param useOriginalAspectRatio Boolean value indicating whether the original aspect ratio of the banner image should be preserved.
 * @param showCloseButton Boolean value indicating whether the close button should be displayed.
 * @param onClose Callback function to be invoked when the close button is clicked.
 */
internal class BannerContent(
    private val modifier: Modifier,
    private val onClick: (String) -> Unit,
    private val banner: BannerViewState,
    private val useOriginalAspectRatio: Boolean,
    private val showCloseButton: Boolean,
    private val onClose: (String) -> Unit
) : @Composable
() -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda is remembered per onClick and banner, so recompositions reuse one
        // instance and it always reports the current banner's id.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = remember(onClick, banner) {
                    {
                        onClick.invoke(banner.bannerId)
                    }
                }),
            contentAlignment = Alignment.TopStart
        ) {
            // With the original aspect ratio the image fills the width and its own height sets the
            // box height. Otherwise it fills the size given by the caller and is cropped to it.
            AsyncImageWithSimmer(
                modifier = if (useOriginalAspectRatio) Modifier.fillMaxWidth() else Modifier.fillMaxSize(),
                imageUrl = banner.imageUrl,
                contentScale = if (useOriginalAspectRatio) ContentScale.FillWidth else ContentScale.Crop
            )
            if (showCloseButton) {
                // Declared after the image so it is drawn on top of it, pinned to the top-end
                // corner. Its lambda is remembered like the click one.
                CloseButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    onClose = remember(onClose, banner) {
                        {
                            onClose.invoke(banner.bannerId)
                        }
                    }
                )
            }
        }
    }
}
