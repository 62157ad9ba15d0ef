/*
 * Lists the side effects the reducer can request: Refresh reloads the banners, while each other
 * variant carries the id of the banner named by the matching Click, Close, Reset or View action.
 */
package com.soldetix.android.feature.banners.domain.redux

import com.soldetix.android.base.common.redux.ReduxSideEffect

internal sealed class BannersSideEffect : ReduxSideEffect {
    data object Refresh : BannersSideEffect()
    data class Click(val bannerId: String) : BannersSideEffect()
    data class Close(val bannerId: String) : BannersSideEffect()
    data class Reset(val bannerId: String) : BannersSideEffect()
    data class View(val bannerId: String) : BannersSideEffect()
}
