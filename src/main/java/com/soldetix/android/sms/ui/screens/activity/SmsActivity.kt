/*
 * Launches the SMS screen with an optional phone number. getIntent stores that number as an extra,
 * and onCreate reads it back to decide whether Compose navigation opens on that number's chat or
 * on the default start destination.
 */
package com.soldetix.android.sms.ui.screens.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.sms.ui.navigation.Destination
import com.soldetix.android.sms.ui.navigation.MainHost

class SmsActivity : EdgeToEdgeActivity() {

    companion object {
        private const val EXTRA_PHONE_NUMBER = "extra_phone_number"

        fun getIntent(context: Context, phoneNumber: String?): Intent {
            return Intent(context, SmsActivity::class.java).apply {
                // A null number leaves the extra out entirely rather than storing a null value.
                phoneNumber?.let { putExtra(EXTRA_PHONE_NUMBER, it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // This is null when the extra is absent, as with getIntent(context, null), which leads to
        // Destination.startDestination().
        val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER)
        
        // Determine start destination based on intent data
        val startDestination = if (phoneNumber != null) {
            Destination.Chat(phoneNumber)
        } else {
            Destination.startDestination()
        }

        setContent {
            MainTheme {
                val navController = rememberNavController()
                
                // Back navigation that leaves the host finishes the whole activity.
                MainHost(
                    navController = navController,
                    onBackClick = { finish() },
                    destination = startDestination
                )
            }
        }
    }
}
