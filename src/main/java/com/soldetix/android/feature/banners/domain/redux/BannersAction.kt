/*
 * Redux actions for banners: a refresh request, the load's result, error or cancellation, and
 * reset, view, click and close events keyed by banner id.
 */
package com.soldetix.android.feature.banners.domain.redux

import com.soldetix.android.base.common.redux.ReduxAction
import com.soldetix.android.feature.banners.entity.BannersData

sealed class BannersAction: ReduxAction {
    data class Refresh(val skipCache: Boolean): BannersAction()
    data object DataLoadCancel: BannersAction()
    data class DataDidLoad(val data: BannersData): BannersAction()
    data class DataLoadError(val error: Throwable): BannersAction()
    data class Reset(val id: String): BannersAction()
    data class View(val id: String): BannersAction()
    data class Click(val id: String): BannersAction()
    data class Close(val id: String): BannersAction()
}
