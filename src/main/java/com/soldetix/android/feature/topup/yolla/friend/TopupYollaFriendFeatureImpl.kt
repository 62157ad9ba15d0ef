/*
 * Gives other modules the friend top-up screen as an Intent, behind the feature interface.
 */
package com.soldetix.android.feature.topup.yolla.friend

import android.content.Context
import android.content.Intent

import com.soldetix.andorid.feature.topup.yolla.friend.TopupYollaFriendFeature
import com.soldetix.android.feature.topup.yolla.friend.ui.TopupYollaFriendActivity

class TopupYollaFriendFeatureImpl : TopupYollaFriendFeature {
    /**
     * The activity is internal, so outside callers can reach it only through this method.
     */
    override fun getActivityIntent(context: Context): Intent {
        return TopupYollaFriendActivity.getIntent(context)
    }
}
