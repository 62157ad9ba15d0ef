/*
 * Holds the screen state, which starts as loading with no order until one is set.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem

data class OrderInfoUiState(
    val isLoading: Boolean = true,
    val orderInfo: OrderInfoItem? = null,
)
