package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingContainer

/**
 * Previews a checked switch in light and dark themes. The click handler is a no-op.
 */
@PreviewLightDark
@Composable
private fun Preview_SwitchSetting() {
    YollaTheme {
        SwitchSetting(
            item = SettingContainer.SwitchContainer(
                key = "dev_server",
                title = "Dev server",
                subtitle = "blah blah",
                checked = true,
            ),
        ) { }
    }
}

@PreviewLightDark
@Composable
private fun Preview_ChoiceSetting() {
    // selectedValue "on" matches the "Force ON" option, so that option renders as selected. The
    // subtitle separates the remote and effective values with a middle dot.
    YollaTheme {
        ChoiceSetting(
            item = SettingContainer.ChoiceContainer(
                key = "bool_example",
                title = "Intro offers (RC)",
                subtitle = "RC=false \u00b7 effective=true",
                options = listOf(
                    SettingContainer.ChoiceOption("default", "Default (RC)"),
                    SettingContainer.ChoiceOption("on", "Force ON"),
                    SettingContainer.ChoiceOption("off", "Force OFF"),
                ),
                selectedValue = "on",
            ),
            onSelected = { },
        )
    }
}
