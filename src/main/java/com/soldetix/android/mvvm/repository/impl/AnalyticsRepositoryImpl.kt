/*
 * Forwards event and screen-view reports to the static Analytics helper, so callers can depend on
 * the repository interface instead.
 */
package com.soldetix.android.mvvm.repository.impl

import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.utils.Analytics

class AnalyticsRepositoryImpl : AnalyticsRepository {

    override fun onEvent(event: String, params: Map<String, Any>?) {
        return Analytics.onEvent(event, params)
    }

    override fun onView(screen: String) {
        return Analytics.sendView(screen)
    }
}
