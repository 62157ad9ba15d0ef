/*
 * Shows the prices screen by setting Compose content that renders the navigation host inside the
 * app's main theme.
 */
package com.soldetix.android.feature.prices.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.prices.ui.navigation.MainHost

class PricesActivity : EdgeToEdgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base activity setup runs before any content is set.
        super.onCreate(savedInstanceState)
        setContent {
            MainTheme {
                MainHost()
            }
        }
    }
}
