/*
 * Hosts the registration screens in Compose under MainTheme. When MainHost reports success, it
 * marks the opening, launches the main activity and closes the registration stack.
 */
package com.soldetix.android.feature.registration.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.soldetix.andorid.feature.main.MainFeature
import com.soldetix.android.base.presentation.EdgeToEdgeActivity
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.registration.navigation.MainHost
import org.koin.android.ext.android.inject

class RegistrationActivity : EdgeToEdgeActivity() {

    /**
     * Koin resolves this lazily, on first use, which here is the success callback.
     */
    private val mainFeature: MainFeature by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MainTheme {
                // finishAffinity runs after startActivity, so Back cannot return to registration.
                MainHost(
                    onRegisteredSuccessfully = {
                        mainFeature.markOpenedAfterRegistration()
                        startActivity(mainFeature.getMainActivityIntent(this))
                        finishAffinity()
                    }
                )
            }
        }
    }
}
