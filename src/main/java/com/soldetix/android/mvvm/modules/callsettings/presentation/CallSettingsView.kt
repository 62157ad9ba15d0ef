/*
 * Builds a settings screen from a map of titled groups: a scaffold with a back-enabled top bar,
 * then a lazy list whose first row is a reset button and whose remaining rows are one block per
 * map entry. Each block shows an optional uppercased header above a shaped container, and each
 * setting inside is routed by its container subtype to a switch, choice or info row. User input
 * leaves the screen only through the supplied callbacks. A preview renders sample data with no-op
 * callbacks.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.R
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingAction
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingContainer

/**
 * Map keys become block headers and each value list is drawn in list order; the banner lambda
 * fills the scaffold's snackbar slot, so the caller decides what appears there, and by default
 * nothing does.
 */
@Composable
fun CallSettingsView(
    settings: Map<String, List<SettingContainer>>,
    onAction: (SettingAction) -> Unit,
    onBackClick: () -> Unit,
    onResetFirstStartClick: () -> Unit,
    banner: @Composable () -> Unit = {}
) {

    YollaScaffold(
        topBar = {
            YollaTopBar(
                title = stringResource(id = R.string.advanced_options),
                onBackClick = onBackClick,
            )
        },
        snackbarHost = banner,
        containerColor = YollaSurfaceColors.surface0,
    ) {
        // The 16dp vertical padding applies at both ends of the list, and the 16dp spacing applies
        // between every pair of items, including the reset button and the first block.
        LazyColumn(
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The reset button is added before any settings, so even an empty map yields a screen
            // with just this button; its label is a literal rather than a string resource.
            item {
                YollaButtonPrimary(
                    text = "Reset first start",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onResetFirstStartClick
                )
            }

            // One lazy item per entry, in the map's iteration order; an entry with an empty list
            // still produces a block with a header over an empty container.
            settings.forEach { (title, options) ->
                item {
                    OptionsBlock(
                        title = title,
                        options = options,
                        onAction = onAction,
                    )
                }
            }
        }
    }
}

@Composable
private fun OptionsBlock(
    title: String,
    options: List<SettingContainer>,
    onAction: (SettingAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A blank key skips the header, so the container starts the block directly.
        if (title.isNotEmpty()) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                style = YollaTextStyles.bodyM(YollaTextColors.secondary)
            )
        }
        YollaShapeContainer {
            Column {
                // Rows stack in a plain Column inside the shaped container, all sharing the same
                // action callback.
                options.forEach { option ->
                    OptionListItem(container = option, onAction)
                }
            }
        }
    }
}

@Composable
private fun OptionListItem(container: SettingContainer, onAction: (SettingAction) -> Unit) {
    // Switch and choice rows receive onAction, while info rows get only their container and so
    // cannot emit actions.
    when (container) {
        is SettingContainer.SwitchContainer -> SwitchSetting(container, onAction)
        is SettingContainer.ChoiceContainer -> ChoiceSetting(container, onAction)
        is SettingContainer.InfoContainer -> InfoSetting(container)
    }
}

@Preview(name = "CallSettingsView", backgroundColor = 0xC7C7D1)
@Composable
private fun Prev1() {
    MainTheme {
        // The two keys differ only in case, so the preview shows two separate blocks under
        // identical headers, the first with three row types and the second with a single choice.
        CallSettingsView(
            settings = mapOf(
                "general" to listOf(
                    SettingContainer.ChoiceContainer(
                        settingKey = "",
                        title = "Selected",
                        options = listOf(SettingContainer.ChoiceOption("1", "1"), SettingContainer.ChoiceOption("2", "2"), SettingContainer.ChoiceOption("3", "3")),
                        selectedOptionKey = "1",
                        subtitle = null,
                    ),
                    SettingContainer.SwitchContainer(
                        settingKey = "",
                        title = "Switched",
                        isSwitchEnabled = true,
                        subtitle = null,
                    ),
                    SettingContainer.InfoContainer(
                        settingKey = "",
                        title = "Opener",
                        value = "",
                    )
                ),
                "General" to listOf(
                    SettingContainer.ChoiceContainer(
                        settingKey = "",
                        title = "Selected",
                        options = listOf(SettingContainer.ChoiceOption("1", "1"), SettingContainer.ChoiceOption("2", "2"), SettingContainer.ChoiceOption("3", "3")),
                        selectedOptionKey = "1",
                        subtitle = null,
                    ),
                )
            ),
            onAction = {},
            onBackClick = {},
            onResetFirstStartClick = {}
        )
    }
}
