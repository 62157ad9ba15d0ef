/*
 * Renders a phone dialpad as four rows of three equal-width buttons and reports each tapped key's
 * value through one callback. The fixed key list is split into rows of three, and each button gets
 * a test tag built from its value and a click lambda remembered per key.
 */
package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTestTags
import com.soldetix.android.base.ui.compose.yollaTestTag

/**
 * RowSpacing is the horizontal gap between buttons within a row, while ColumnSpacing is the
 * vertical gap between rows.
 */
private val RowSpacing = 8.dp
private val ColumnSpacing = 8.dp

/**
 * Row layout depends on this order: twelve keys chunked by three give rows 1-3, 4-6, 7-9 and "*",
 * "0", "#". A count not divisible by three leaves a shorter last row whose weighted buttons
 * stretch to fill it.
 */
private val DefaultDialpadKeys = listOf(
    DialpadKey("1"),
    DialpadKey("2", subtitle = "ABC"),
    DialpadKey("3", subtitle = "DEF"),
    DialpadKey("4", subtitle = "GHI"),
    DialpadKey("5", subtitle = "JKL"),
    DialpadKey("6", subtitle = "MNO"),
    DialpadKey("7", subtitle = "PQRS"),
    DialpadKey("8", subtitle = "TUV"),
    DialpadKey("9", subtitle = "WXYZ"),
    DialpadKey("*"),
    DialpadKey("0", subtitle = "+", longClickValue = "+"),
    DialpadKey("#"),
)

@Composable
fun Keyboard(
    modifier: Modifier = Modifier,
    onKeyClick: (number: String) -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ColumnSpacing),
    ) {
        DefaultDialpadKeys
            .chunked(3)
            .forEach { rowKeys ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(RowSpacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    rowKeys.forEach { key ->
                        KeyboardButton(
                            value = key.value,
                            subtitle = key.subtitle,
                            longClickValue = key.longClickValue,
                            modifier = Modifier
                                .weight(1f)
                                .yollaTestTag(YollaTestTags.dialpadKey(key.value)),
                            onClick = remember(onKeyClick, key) {
                                { onKeyClick(key.value) }
                            },
                        )
                    }
                }
            }
    }
}

@Preview
@Composable
private fun KeyboardPreview() {
    MainTheme {
        // Uses the default no-op callback, so taps in the preview do nothing.
        Keyboard()
    }
}
