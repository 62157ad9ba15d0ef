/*
 * Wraps the Material 3 radio button with theme colors. The selected and unselected states share
 * brand500, and both disabled states share muted, so only the dot shows the selection, not a color
 * change. The selection state is held by the caller: this composable just shows `selected` and
 * forwards clicks to `onClick`.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

@Composable
fun YollaRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
) {
    val brand500 = YollaIconColors.brand500
    val muted = YollaIconColors.muted
    // The four colors are copied over the default color set, so every field not named here keeps
    // its default value.
    RadioButton(
        selected = selected,
        onClick = onClick,
        colors = RadioButtonDefaults.colors().copy(
            selectedColor = brand500,
            unselectedColor = brand500,
            disabledSelectedColor = muted,
            disabledUnselectedColor = muted,
        ),
    )
}

@Preview(name = "Light")
@Composable
private fun Preview1() {
    MainTheme {
        YollaRadioButton(selected = true, onClick = {})
    }
}

@Preview(name = "Dark")
@Composable
private fun Preview2() {
    MainTheme {
        YollaRadioButton(selected = true, onClick = {})
    }
}
