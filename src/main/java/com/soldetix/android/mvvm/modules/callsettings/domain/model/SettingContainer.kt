/*
 * Models the rows shown in call settings as a closed set of containers, each with a key and title:
 * an on/off switch, a pick-one list whose options are ChoiceOption pairs, and a read-only value.
 */
package com.soldetix.android.mvvm.modules.callsettings.domain.model

/**
 * Contrato base de contenedores configurables en Call Settings.
 */
sealed class SettingContainer {
    abstract val settingKey: String
    abstract val title: String

    data class SwitchContainer(
        override val settingKey: String,
        override val title: String,
        val subtitle: String?,
        val isSwitchEnabled: Boolean,
    ) : SettingContainer()

    data class ChoiceContainer(
        override val settingKey: String,
        override val title: String,
        val subtitle: String?,
        val options: List<ChoiceOption>,
        val selectedOptionKey: String,
    ) : SettingContainer()

    /**
     * Read-only: no SettingAction variant exists to change it.
     */
    data class InfoContainer(
        override val settingKey: String,
        override val title: String,
        val value: String,
    ) : SettingContainer()

    data class ChoiceOption(
        val key: String,
        val label: String,
    )
}
