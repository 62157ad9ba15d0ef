/*
 * Holds the call settings screen state and turns view actions into changes to stored settings. The
 * state is filled in init from the settings use case. Most changes re-read it so the screen shows
 * what was stored. A toggle is routed by its key: to the server switch, to Linphone config, or to
 * SIP settings. A choice writes a boolean override to the global config.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.lifecycle.ViewModel
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.main.MainFeature
import com.soldetix.android.dao.Config
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingAction
import com.soldetix.android.mvvm.modules.callsettings.domain.model.parseLinphoneBoolSettingKey
import com.soldetix.android.mvvm.modules.callsettings.domain.usecase.GetSettingsUseCase
import com.soldetix.android.mvvm.modules.callsettings.domain.usecase.PersistSipDebugBoolUseCase
import com.soldetix.android.mvvm.modules.callsettings.domain.usecase.SwitchServerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CallSettingsViewModel(
    private val getSettingsUseCase: GetSettingsUseCase,
    private val switchServerUseCase: SwitchServerUseCase,
    private val persistSipDebugBoolUseCase: PersistSipDebugBoolUseCase,
    private val mainFeature: MainFeature,
    private val callManagerFeature: CallManagerFeature,
) : ViewModel() {
    private val _state = MutableStateFlow(CallSettingsScreenState())
    val state: StateFlow<CallSettingsScreenState> = _state.asStateFlow()

    init {
        refreshSettings()
    }

    fun onAction(action: SettingAction) {
        when (action) {
            is SettingAction.SwitchToggled -> handleSwitchToggled(action.settingKey, action.isEnabled)
            is SettingAction.ChoiceSelected -> handleChoiceSelected(action.settingKey, action.optionKey)
        }
    }

    fun onResetFirstStartClick() {
        mainFeature.markOpenedAfterRegistration()
    }

    private fun handleSwitchToggled(settingKey: String, isEnabled: Boolean) {
        // This branch returns without refreshing, so the shown settings stay as they were before
        // the switch.
        if (settingKey == "dev_server") {
            if (isEnabled) switchServerUseCase.toDev() else switchServerUseCase.toProd()
            return
        }
        // Linphone config keys carry a section and a key; everything else is a SIP setting
        parseLinphoneBoolSettingKey(settingKey)?.let { (section, key) ->
            persistSipDebugBoolUseCase.persistLinphoneConfig(section, key, isEnabled)
            // The value is stored first and then applied to the call manager, and the refresh
            // re-reads the stored result.
            callManagerFeature.setLinphoneConfigBool(section, key, isEnabled)
            refreshSettings()
        } ?: run {
            persistSipDebugBoolUseCase.persistSipSettings(settingKey, isEnabled)
            callManagerFeature.applySipSettingsBool(settingKey, isEnabled)
            refreshSettings()
        }
    }

    private fun handleChoiceSelected(settingKey: String, optionKey: String) {
        // Any option other than "on"/"off" clears the override
        val value = when (optionKey) {
            "on" -> true
            "off" -> false
            else -> null
        }
        // For example, optionKey "on" stores true and "off" stores false, while any other key
        // passes null.
        Config.getInstance().setBooleanOverride(settingKey, value)
        refreshSettings()
    }

    private fun refreshSettings() {
        // Each refresh replaces the whole settings map with a new result from the use case.
        _state.update {
            it.copy(settings = getSettingsUseCase())
        }
    }
}
