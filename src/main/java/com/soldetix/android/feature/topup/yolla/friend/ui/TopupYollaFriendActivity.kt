/*
 * Hosts the friend top-up Compose screen inside the app theme, started through the explicit Intent
 * the companion builds.
 */
package com.soldetix.android.feature.topup.yolla.friend.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent

import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme

internal class TopupYollaFriendActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MainTheme {
                // The screen gets finish() as its close callback, so closing the screen ends this
                // activity.
                TopupYollaFriendScreen({ finish() })
            }
        }
    }

    companion object {
        /**
         * No extras are added, and onCreate reads none.
         */
        fun getIntent(context: Context): Intent = Intent(context, TopupYollaFriendActivity::class.java)
    }
}
