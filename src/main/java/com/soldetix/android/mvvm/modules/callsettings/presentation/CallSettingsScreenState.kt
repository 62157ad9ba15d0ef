/*
 * Holds the screen's settings as lists grouped under string keys, empty by default.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingContainer

data class CallSettingsScreenState(
    val settings: Map<String, List<SettingContainer>> = emptyMap(),
)
