/*
 * Renders one carousel entry as a lazy-list item lambda. The index picks a banner from the list, a
 * box sized to the parent width wraps it, and clicks and closes are passed on with the banner id.
 */
package com.soldetix.android.ui.banners.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.ui.banners.ui.BannerViewState

class BannerCarouselItemContent(
    private val items: List<BannerViewState>,
    private val useOriginalAspectRatio: Boolean,
    private val showCloseButton: Boolean,
    private val onBannerClick: (bannerId: String) -> Unit,
    private val onBannerClose: (bannerId: String) -> Unit
) : @Composable
((LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val banner = items[index]
        Box(
            modifier = with(scope) {
                // fillParentMaxWidth needs the LazyItemScope receiver, hence with(scope). Unless
                // the original ratio is kept, height follows width through the fixed ratio, while
                // the 50 dp minimum still holds.
                Modifier
                    .fillParentMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 50.dp)
                    .applyIf(
                        !useOriginalAspectRatio,
                        Modifier.aspectRatio(2.7103825f)
                    )
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The same flag is passed down so the image fill matches the box sizing.
            Banner(
                banner = banner,
                useOriginalAspectRatio = useOriginalAspectRatio,
                showCloseButton = showCloseButton,
                onClick = onBannerClick,
                onClose = onBannerClose
            )
        }
    }
}
