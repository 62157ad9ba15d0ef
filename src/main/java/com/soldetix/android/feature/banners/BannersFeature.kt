/*
 * Exposes banner state as a StateFlow and accepts a refresh request plus click, close, reset and
 * view commands for a banner id.
 */
package com.soldetix.android.feature.banners

import com.soldetix.android.feature.banners.entity.BannersState

import kotlinx.coroutines.flow.StateFlow

interface BannersFeature {

    val state: StateFlow<BannersState>

    fun refresh(skipCache: Boolean = false)

    fun click(id: String)

    fun close(id: String)

    fun reset(id: String)

    fun view(id: String)
}
