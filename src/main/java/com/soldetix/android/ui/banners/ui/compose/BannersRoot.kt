package com.soldetix.android.ui.banners.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.soldetix.android.ui.banners.ui.BannerViewState
import com.soldetix.android.ui.banners.ui.BannersViewModel
import com.soldetix.android.ui.banners.ui.BannersViewState

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The banners carousel of one location: one banner a page, swiped sideways. The page that comes
 * to rest is reported as viewed, a tap opens the banner's link, the close button dismisses it.
 * Nothing is drawn while there is no banner.
 */
@Composable
internal fun BannersRoot(
    viewModel: BannersViewModel,
    showShadow: Boolean = false,
    enableClip: Boolean = true,
    enablePaddings: Boolean = true,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val data = state as? BannersViewState.Data ?: return
    if (data.list.isEmpty()) return

    val listState = rememberLazyListState(initialFirstVisibleItemIndex = data.currentIndex.coerceIn(0, data.list.lastIndex))
    val coroutineScope = rememberCoroutineScope()
    val indexCollector = remember(viewModel) { IndexCollector(coroutineScope, viewModel::onUpdateCurrentIndex) }

    // The page at rest is the first fully settled item; only changes are reported.
    LaunchedEffect(listState, data.list) {
        snapshotFlow { if (listState.isScrollInProgress) null else listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect(indexCollector)
    }

    val shape = RoundedCornerShape(12.dp)
    LazyRow(
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState),
        contentPadding = if (enablePaddings) PaddingValues(horizontal = 16.dp) else PaddingValues(0.dp),
        modifier = Modifier
            .then(if (showShadow) Modifier.shadow(4.dp, shape) else Modifier)
            .then(if (enableClip) Modifier.clip(shape) else Modifier),
    ) {
        items(
            count = data.list.size,
            key = BannerCarouselItemId(data.list),
        ) { index ->
            BannerCarouselItemContent(
                items = data.list,
                useOriginalAspectRatio = false,
                showCloseButton = true,
                onBannerClick = viewModel::onBannerClick,
                onBannerClose = viewModel::onBannerClose,
            ).invoke(this, index)
        }
    }
}

/**
 * One banner: its image (with a shimmer while loading), a tap reports its id, and the optional
 * close button reports the id to onClose.
 */
@Composable
internal fun Banner(
    banner: BannerViewState,
    useOriginalAspectRatio: Boolean,
    showCloseButton: Boolean,
    onClick: (String) -> Unit,
    onClose: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    BannerContent(
        modifier = modifier,
        onClick = onClick,
        banner = banner,
        useOriginalAspectRatio = useOriginalAspectRatio,
        showCloseButton = showCloseButton,
        onClose = onClose,
    ).invoke()
}

/**
 * Small round "x" drawn over a banner's corner.
 */
@Composable
internal fun CloseButton(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    Box(modifier = modifier.padding(4.dp)) {
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .size(24.dp)
                .background(Color.Black.copy(alpha = 0.4f), CircleShape),
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}
