package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.runtime.Composable

import com.soldetix.android.feature.mobile.top.up.domain.models.Provider

/**
 * Shows TopUpSelectView with a sample provider and no top-up kinds.
 */
@Composable
internal fun TopUpSelectViewContent() {
    // The unnamed arguments after selectedTab bind by position, so reordering TopUpSelectView's
    // parameters would silently rebind them. Every callback here is a no-op.
    TopUpSelectView(
        selectedProvider = fakeProvider,
        showTabs = true,
        selectedTab = 0,
        {},
        {},
        emptyList(),
        {},
        {},
    )
}

private val fakeProvider = Provider(
    id = "",
    name = "Sample name",
    image = "https://play-lh.googleusercontent.com/ZyWNGIfzUyoajtFcD7NhMksHEZh37f-MkHVGr5Yfefa-IX7yj9SMfI82Z7a2wpdKCA",
    default = true,
)
