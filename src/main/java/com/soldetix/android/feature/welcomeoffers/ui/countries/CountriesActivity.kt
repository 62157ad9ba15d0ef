/*
 * Hosts the country choice screen: after the base activity setup, it sets the Compose content to
 * CountriesScreen wrapped in MainTheme.
 */
package com.soldetix.android.feature.welcomeoffers.ui.countries

import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme

class CountriesActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MainTheme {
                CountriesScreen()
            }
        }
    }

}
