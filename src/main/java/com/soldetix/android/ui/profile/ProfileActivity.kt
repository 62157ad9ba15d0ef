/*
 * Hosts the profile UI. getIntent builds the launch intent and stores an optional
 * ProfileInitialScreen under TAG_INITIAL_SCREEN. onCreate reads that extra back and passes it,
 * together with a back-click callback, to the MainView composable. Callers should use getIntent so
 * the extra's key and type match what onCreate expects.
 */
package com.soldetix.android.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.ui.profile.screens.main.ui.MainView

class ProfileActivity :
    EdgeToEdgeActivity() {

    companion object {

        const val TAG_INITIAL_SCREEN = "INITIAL_SCREEN"

        fun getIntent(context: Context, initialScreen: ProfileInitialScreen? = null): Intent =
            Intent(context, ProfileActivity::class.java).apply {
                // Null adds no extra, so onCreate reads null.
                initialScreen?.let { putExtra(TAG_INITIAL_SCREEN, it) }
            }
    }

    /**
     * Covers the untyped getSerializableExtra call, which is deprecated and only used below API
     * 33.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and newer use the typed overload. Older versions cast with as?, so a missing or
        // wrong-typed extra becomes null rather than throwing.
        val initialScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                TAG_INITIAL_SCREEN,
                ProfileInitialScreen::class.java,
            )
        } else {
            intent.getSerializableExtra(TAG_INITIAL_SCREEN) as? ProfileInitialScreen
        }

        setContent {
            // Back clicks go through the dispatcher, so any enabled back callbacks handle them
            // first.
            MainView(
                onBackClick = {
                    onBackPressedDispatcher.onBackPressed()
                },
                screen = initialScreen,
            )
        }
    }
}
