/*
 * Banner screen states: with no data it is loading, failed with an error, or empty; with data, it
 * is settled or still loading.
 */
package com.soldetix.android.feature.banners.entity

sealed interface BannersState {
    data object EmptyAndLoading : BannersState
    data class EmptyAndError(val error: Throwable) : BannersState
    data object Empty : BannersState
    data class Data(
        val data: BannersData
    ) : BannersState
    data class DataAndLoading(
        val data: BannersData
    ) : BannersState
}
