/*
 * Reads the dev-server flag and the device UID from the shared Settings singleton.
 */
package com.soldetix.android.mvvm.repository.impl

import com.soldetix.android.dao.Settings
import com.soldetix.android.mvvm.repository.SettingsRepository

class SettingsRepositoryImpl : SettingsRepository{

    /**
     * Captured once, at construction.
     */
    private val settings: Settings = Settings.getInstance()

    override fun isDevServer(): Boolean {
        return settings.isDevServer
    }

    override fun getDeviceUID(): String {
        return settings.deviceUID
    }

}
