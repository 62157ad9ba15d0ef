/*
 * Gives read access to the dev-server flag and the device UID.
 */
package com.soldetix.android.mvvm.repository

interface SettingsRepository {
    fun isDevServer(): Boolean
    fun getDeviceUID(): String
}
