package com.soldetix.andorid.feature.topup.yolla.friend

import android.content.Context
import android.content.Intent

interface TopupYollaFriendFeature {

    /**
     * Returns an Intent for the friend top-up screen.
     */
    fun getActivityIntent(context: Context): Intent
}
