/*
 * Shows the profile screen as Compose content built from UiProfileFeatureImpl. The optional
 * starting screen is passed in through the intent, and back navigation is routed to onBackPressed.
 * The result for the caller is set at creation.
 */
package com.soldetix.android.mvvm.modules.main.settings.profile.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.soldetix.android.ui.profile.UiProfileFeatureImpl

class ProfileActivity : AppCompatActivity() {

    companion object {

        const val RESULT_CODE = 100
        const val USER_NAME = "USER_NAME"
        const val USER_PHOTO = "USER_PHOTO"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Null when the extra is absent, and passed unchanged as initialScreen.
        val screen = intent.getStringExtra("INITIAL_SCREEN")

        setContent {

            val impl = UiProfileFeatureImpl()

            impl.View(
                onBack = {
                    onBackPressed()
                },
                initialScreen = screen
            )
        }

        // Set in onCreate, before any interaction, so the caller gets code 100 with both flags
        // true whatever the user does.
        setResult(
            RESULT_CODE,
            Intent().apply {
                putExtra(USER_NAME, true)
                putExtra(USER_PHOTO, true)
            },
        )
    }
}
