/*
 * Draws each kind of setting container as list rows: a switch row, a read-only info row, and a
 * choice group with one radio row per option. Interactive rows hold no state of their own. They
 * show what the container says and report taps to the caller's onAction as SettingAction values
 * that carry the container's settingKey. The switch position or radio selection therefore changes
 * on screen only after the caller supplies an updated container. The private previews render
 * sample containers in fixed themes.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTheme
import com.soldetix.android.base.ui.compose.components.YollaSwitch
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRadioButton
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingAction
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingContainer

/**
 * Draws the title, an optional subtitle and a switch. Flipping the switch emits SwitchToggled with
 * the container's settingKey and the new checked value. The handler is remembered and keyed on
 * onAction and switchContainer, so the same lambda instance is reused across recompositions until
 * either input changes.
 */
@Composable
fun SwitchSetting(
    switchContainer: SettingContainer.SwitchContainer,
    onAction: (SettingAction) -> Unit,
) {
    YollaListRow(
        leading = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = switchContainer.title,
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
                )
                // The subtitle line appears only when the subtitle is non-null and
                // non-blank-length. A null or zero-length subtitle leaves just the title in the
                // leading column.
                switchContainer.subtitle?.let {
                    if (it.isNotEmpty()) {
                        Text(
                            text = switchContainer.subtitle,
                            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                        )
                    }
                }
            }
        },
        trailing = {
            val onCheckedChange =
                remember(onAction, switchContainer) {
                    { isSwitched: Boolean ->
                        onAction(
                            SettingAction.SwitchToggled(
                                settingKey = switchContainer.settingKey,
                                isEnabled = isSwitched,
                            ),
                        )
                    }
                }
            YollaSwitch(
                checked = switchContainer.isSwitchEnabled,
                onCheckedChange = onCheckedChange,
            )
        },
    )
}

/**
 * Read-only row with no action callback, so tapping it emits nothing. The title is cut to one line
 * with an ellipsis, while the value is not limited and can wrap across several lines.
 */
@Composable
fun InfoSetting(infoContainer: SettingContainer.InfoContainer) {
    YollaListRow(
        leading = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = infoContainer.title,
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = infoContainer.value,
                    style = YollaTextStyles.bodyM(YollaTextColors.muted),
                )
            }
        },
    )
}

/**
 * Draws a header row, one row per option, then a divider. An option's radio is selected only when
 * selectedOptionKey equals that option's key. If no key matches, no radio is selected; if two
 * options share the matching key, both appear selected. Tapping the radio and tapping the row emit
 * the same ChoiceSelected, so either tap has the same effect. Tapping the option that is already
 * selected still emits the action.
 */
@Composable
fun ChoiceSetting(
    choiceContainer: SettingContainer.ChoiceContainer,
    onAction: (SettingAction) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier,
    ) {
        YollaListRow(
            leading = {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier,
                ) {
                    Text(
                        text = choiceContainer.title,
                        style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                    )
                    // Follows the same rule as the switch subtitle: a null or zero-length subtitle
                    // adds no line under the title.
                    choiceContainer.subtitle?.let {
                        if (it.isNotEmpty()) {
                            Text(
                                text = choiceContainer.subtitle,
                                style = YollaTextStyles.bodyM(YollaTextColors.primary),
                            )
                        }
                    }
                }
            },
        )
        // Options are drawn in list order. For example, with selectedOptionKey "en" and options
        // en/English and ar/Arabic, the English row's radio is on and the Arabic row's radio is
        // off.
        choiceContainer.options.forEach { option ->
            YollaListRow(
                leading = {
                    Text(
                        text = option.label,
                        style = YollaTextStyles.bodyM(YollaTextColors.primary),
                        modifier = Modifier.weight(1f),
                    )
                },
                trailing = {
                    YollaRadioButton(
                        selected = (choiceContainer.selectedOptionKey == option.key),
                        onClick = {
                            onAction(
                                SettingAction.ChoiceSelected(
                                    settingKey = choiceContainer.settingKey,
                                    optionKey = option.key,
                                ),
                            )
                        },
                    )
                },
                onClick = {
                    onAction(
                        SettingAction.ChoiceSelected(
                            settingKey = choiceContainer.settingKey,
                            optionKey = option.key,
                        ),
                    )
                },
            )
        }
        // The divider closes the whole group after the last option, so consecutive choice settings
        // are visually separated.
        HorizontalDivider()
    }
}

/**
 * Renders an enabled switch with a subtitle under MainTheme using the English locale.
 */
@Preview(locale = "en")
@Composable
private fun SwitchPrev() {
    MainTheme {
        SwitchSetting(
            switchContainer = SettingContainer.SwitchContainer(
                settingKey = "hide_my_phone",
                title = "Hide my Phone",
                subtitle = "Enable to Hide my Phone",
                isSwitchEnabled = true,
            ),
            onAction = {},
        )
    }
}

/**
 * With selectedOptionKey "en", the English option renders selected and the Arabic option renders
 * unselected.
 */
@Preview(locale = "en")
@Composable
private fun ChoicePrev() {
    MainTheme {
        ChoiceSetting(
            choiceContainer = SettingContainer.ChoiceContainer(
                settingKey = "app_language",
                title = "Title",
                subtitle = "Subtitle",
                options = listOf(
                    SettingContainer.ChoiceOption(
                        key = "en",
                        label = "English"
                    ),
                    SettingContainer.ChoiceOption(
                        key = "ar",
                        label = "Arabic"
                    ),
                ),
                selectedOptionKey = "en",
            ),
            onAction = {},
        )
    }
}

@PreviewLightDark
@Composable
private fun Preview_SwitchSetting() {
    YollaTheme {
        // onAction is passed as the trailing lambda and ignores every action, so the switch does
        // not move when tapped.
        SwitchSetting(
            switchContainer = SettingContainer.SwitchContainer(
                settingKey = "dev_server",
                title = "Dev server",
                subtitle = "blah blah",
                isSwitchEnabled = true,
            ),
        ) { }
    }
}

@PreviewLightDark
@Composable
private fun Preview_ChoiceSetting() {
    // selectedOptionKey "on" matches the "Force ON" option, so that option renders as selected. The
    // subtitle separates the remote and effective values with a middle dot.
    YollaTheme {
        ChoiceSetting(
            choiceContainer = SettingContainer.ChoiceContainer(
                settingKey = "bool_example",
                title = "Intro offers (RC)",
                subtitle = "RC=false \u00b7 effective=true",
                options = listOf(
                    SettingContainer.ChoiceOption("default", "Default (RC)"),
                    SettingContainer.ChoiceOption("on", "Force ON"),
                    SettingContainer.ChoiceOption("off", "Force OFF"),
                ),
                selectedOptionKey = "on",
            ),
            onAction = { },
        )
    }
}
