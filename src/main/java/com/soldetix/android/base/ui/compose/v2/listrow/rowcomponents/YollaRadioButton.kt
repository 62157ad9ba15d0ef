/*
 * Wraps the Material radio button in a 24dp size with theme colors, and the caller owns the
 * selected state. The function keeps no state: it shows the value of `checked` and passes taps to
 * `onClick`, which must update that value for the button to change. Two previews show both states.
 */
package com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents

import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.primaryBlueColor

@Composable
fun YollaRadioButton(
    checked: Boolean,
    onClick: () -> Unit
) {
    // The selected and unselected colors are the same, so only the inner dot tells the two states
    // apart.
    RadioButton(
        selected = checked,
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        colors = RadioButtonDefaults.colors(
            selectedColor = primaryBlueColor,
            unselectedColor = primaryBlueColor,
            disabledColor = gray600Color
        ),
    )
}

/**
 * Selected state.
 */
@Preview
@Composable
private fun Preview1() {
    MainTheme {
        YollaRadioButton(
            checked = true,
            onClick = {}
        )
    }
}

/**
 * Unselected state, showing the outline ring only.
 */
@Preview
@Composable
private fun Preview2() {
    MainTheme {
        YollaRadioButton(
            checked = false,
            onClick = {}
        )
    }
}
