/*
 * Previews the call settings view in light and dark themes with one "Dev server" section that
 * holds a single checked switch. Every callback is a no-op, so tapping in the preview sends
 * nothing and changes no state.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingContainer

@PreviewLightDark
@Composable
private fun Preview() {
    YollaTheme {
        CallSettingsView(
            sections = mapOf(
                "Dev server" to listOf(
                    SettingContainer.SwitchContainer(
                        key = "dev_server",
                        title = "Dev server",
                        subtitle = "Switch dev/prod api server",
                        checked = true,
                    ),
                ),
            ),
            onBoolToggle = { },
            onChoiceDefault = { },
            onChoiceSelect = { },
        )
    }
}
