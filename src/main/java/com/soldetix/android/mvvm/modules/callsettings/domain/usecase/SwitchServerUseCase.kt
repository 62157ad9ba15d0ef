/*
 * Switches the app between dev and prod API servers, then restarts into registration. The steps
 * run in order: store the DEV_SERVER flag, re-initialise the API, log out, reload the listed
 * dependency modules, and launch the registration activity.
 */
package com.soldetix.android.mvvm.modules.callsettings.domain.usecase

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.feature.registration.RegistrationFeature
import com.soldetix.android.App
import com.soldetix.android.dao.Settings
import com.soldetix.android.mvvm.core.KoinIntegration

class SwitchServerUseCase(
    private val applicationContext: Context,
    private val registrationFeature: RegistrationFeature
) {
    fun toDev() = switchServer(true)

    fun toProd() = switchServer(false)

    private fun switchServer(isDevServer: Boolean) {
        Settings.getInstance().putBoolean("DEV_SERVER", isDevServer)
        App.get(applicationContext).initializeApi()
        Settings.getInstance().logout()
        KoinIntegration().apply {
            reloadMainModule()
            reloadUserAndAuthorityModule()
            reloadCallModule()
            reloadSubscriptionsModule()
        }
        val intent = registrationFeature.getRegistrationActivityIntent(applicationContext)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }
}
