/*
 * A 53dp tall borderless text button whose label uses the given color, primaryBlue by default, and
 * switches to gray400 when disabled.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.gray400
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
fun YollaTextButton2(
    name: String,
    color: Color = MaterialTheme.colorScheme.primaryBlue,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.height(53.dp),
        enabled = enabled
    ) {
        // The style carries an explicit color, so the disabled color has to be chosen here;
        // passing enabled = false to TextButton alone would leave the label in its enabled color.
        Text(
            text = name,
            style = YollaTextStyles.h4Semibold(if (enabled) color else MaterialTheme.colorScheme.gray400)
        )
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // Only the enabled default-color form is previewed.
        YollaTextButton2("Count me in", onClick = {})
    }
}
