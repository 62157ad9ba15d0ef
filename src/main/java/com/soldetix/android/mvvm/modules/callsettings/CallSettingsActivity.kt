/*
 * Shows the Compose call settings screen in an edge-to-edge window. onCreate styles the system
 * bars, then sets the content inside MainTheme, and the screen's back action goes to the
 * activity's back dispatcher.
 */
package com.soldetix.android.mvvm.modules.callsettings

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.mvvm.modules.callsettings.presentation.CallSettingsScreen

class CallSettingsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the window is styled before the first frame.
        applySystemBarsStyle()
        setContent {
            MainTheme {
                CallSettingsScreen(onBackClick = { onBackPressedDispatcher.onBackPressed() })
            }
        }
    }

    private fun applySystemBarsStyle() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )

        // The contrast flag exists only from API 29; left on, the system may draw a scrim behind
        // the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
