/*
 * Init hook that only calls NotificationMgr's cancelAllNotifications with the given context.
 */
package com.soldetix.android.feature.other

import android.content.Context
import com.soldetix.android.feature.legacy.api.LegacyNotificationMgrFeature
import com.soldetix.android.modules.notification.NotificationMgr

class LegacyNotificationMgrFeatureImpl : LegacyNotificationMgrFeature {
    override fun init(context: Context) {
        NotificationMgr(context).cancelAllNotifications()
    }
}
