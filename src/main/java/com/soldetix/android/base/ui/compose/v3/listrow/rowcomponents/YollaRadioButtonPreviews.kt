/*
 * Previews the radio button unselected and selected, each sized to its content; the click handlers
 * are empty lambdas and `selected` is a constant, so tapping changes nothing.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun radioButtonPreview1() {
    YollaRadioButton(selected = false, onClick = {})
}

@Preview(showBackground = true)
@Composable
fun radioButtonPreview2() {
    YollaRadioButton(selected = true, onClick = {})
}
