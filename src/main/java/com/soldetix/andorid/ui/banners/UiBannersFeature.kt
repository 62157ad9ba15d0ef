/*
 * Exposes the banners screen as a Fragment or as a composable, both driven by UiBannersScreenArgs;
 * only the composable takes the three visibility flags.
 */
package com.soldetix.andorid.ui.banners

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs

interface UiBannersFeature {
    fun getFragment(args: UiBannersScreenArgs): Fragment

    @Composable
    fun BannersScreen(
        args: UiBannersScreenArgs,
        showTopBar: Boolean,
        showBottomBar: Boolean,
        showProgress: Boolean,
    )
}
