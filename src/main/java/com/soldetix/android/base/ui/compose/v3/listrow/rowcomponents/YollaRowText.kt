/*
 * Stacks two slots vertically as the text area of a list row: the start slot sits above the end
 * slot, and each fills its own row, laid out left to right and centered vertically. The column's
 * horizontal alignment decides where the narrower row sits beside the wider one. Default slots
 * show placeholder text, so the component renders with no arguments. The previews pair a main text
 * with a sub text in body styles, and one of them aligns to the end.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

/**
 * The function uses an expression body, so it returns whatever Column returns.
 */
@Composable
fun YollaRowText(
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    startContent: @Composable RowScope.() -> Unit = {
        Text("YollaRow Text")
    },
    endContent: @Composable RowScope.() -> Unit = {
        Text("YollaRow Text")
    }
) = Column(
    horizontalAlignment = horizontalAlignment
) {
    Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {
        // The slot runs with a RowScope receiver, so callers can use modifiers such as weight or
        // align inside it.
        startContent()
    }
    // Each slot gets its own Row, so the two lines size independently, and the column is as wide
    // as the wider one.
    Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {
        endContent()
    }
}

@Preview
@Composable
private fun Preview1() {
    YollaRowText(
        startContent = {
            Text(text = "Main text", style = MaterialTheme.typography.bodyMedium)
        },
        endContent = {
            Text(text = "Sub Text", style = MaterialTheme.typography.bodySmall)
        })
}

@Preview
@Composable
private fun Preview2() {
    YollaRowText(
        startContent = {
            Text(text = "Main text", style = MaterialTheme.typography.bodyMedium)
        },
        endContent = {
            Text(text = "sub Text", style = MaterialTheme.typography.bodySmall)
        })
}

@Preview
@Composable
private fun Preview3() {
    // With End alignment, a sub text narrower than the main text is pushed to the right edge of
    // the column.
    YollaRowText(horizontalAlignment = Alignment.End,
        startContent = {
            Text(text = "Main text", style = MaterialTheme.typography.bodyMedium)
        },
        endContent = {
            Text(text = "sub Text", style = MaterialTheme.typography.bodySmall)
        })
}

@Preview
@Composable
private fun Preview4() {
    YollaRowText(
        startContent = {
            Text(text = "Main text", style = MaterialTheme.typography.bodyMedium)
        },
        endContent = {
            Text(text = "SubText", style = MaterialTheme.typography.bodySmall)
        })
}
