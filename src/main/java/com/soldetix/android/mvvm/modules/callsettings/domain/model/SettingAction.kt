/*
 * Describes the two user actions on a setting, each naming its target through a shared settingKey
 * plus the new value.
 */
package com.soldetix.android.mvvm.modules.callsettings.domain.model

/**
 * Acciones sobre un ajuste identificado por su settingKey.
 */
sealed interface SettingAction {
    val settingKey: String

    data class ChoiceSelected(
        override val settingKey: String,
        val optionKey: String,
    ) : SettingAction

    data class SwitchToggled(
        override val settingKey: String,
        val isEnabled: Boolean,
    ) : SettingAction
}
