package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.gray0

/**
 * Meant to exceed one line at preview widths, so the previews show how each slot wraps or is
 * squeezed.
 */
private const val LONG_TEXT =
    "Long long long long long long long long long long text text text text text text"

/**
 * v2 list row template.
 *
 * Always takes up the full width of the parent. At least 56 dp height.
 *
 * The start content takes the remaining width, the end content is placed after it,
 * separated by an 8 dp gap.
 *
 * The whole row is clickable only when [onClick] is not null.
 *
 * @param modifier
 * @param startContent lambda for components used for the start section of the composable.
 * @param endContent lambda for components used for the end section of the composable.
 * @param onClick lambda with containing instructions for the composable to behave on click.
 * Whenever null, click motion with ripple will not be applied.
 */
@Composable
fun YollaListRowV2(
    modifier: Modifier = Modifier,
    startContent: @Composable (RowScope.() -> Unit) = {},
    endContent: @Composable (RowScope.() -> Unit) = {},
    onClick: (() -> Unit)? = null,
) {
    // outer row holding the start and end rows
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.gray0)
            .clickable(
                enabled = onClick != null,
                onClick = {
                    onClick?.invoke()
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // start content takes the remaining width
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Runs in the inner row's scope, so weight or alignment used inside startContent acts
            // within this row only. With 10 dp top and bottom padding, content up to 36 dp tall
            // keeps the row at its 56 dp minimum height.
            startContent.invoke(this)
        }

        // gap between start and end content
        Spacer(Modifier.width(8.dp))

        // end content
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This row has no weight, so Row measures it before the weighted start row. A long end
            // text takes its width first and leaves the start content whatever remains.
            endContent.invoke(this)
        }
    }
}

/**
 * All previews leave onClick null, so none shows the click ripple.
 */
@Preview
@Composable
private fun Preview1() {
    YollaListRowV2(
        startContent = { Text(text = "Title") },
        endContent = { Text(text = "Value") },
    )
}

@Preview
@Composable
private fun Preview2() {
    YollaListRowV2(
        startContent = { Text(text = LONG_TEXT) },
        endContent = { Text(text = "Value") },
    )
}

@Preview
@Composable
private fun Preview3() {
    YollaListRowV2(
        startContent = { Text(text = "Title") },
        endContent = { Text(text = LONG_TEXT) },
    )
}

@Preview
@Composable
private fun Preview4() {
    YollaListRowV2(
        startContent = { Text(text = LONG_TEXT) },
        endContent = { Text(text = LONG_TEXT) },
    )
}

/**
 * An empty end slot still keeps the 8 dp gap and the 16 dp end padding, so the start content stops
 * 24 dp short of the edge.
 */
@Preview
@Composable
private fun Preview5() {
    YollaListRowV2(
        startContent = { Text(text = "Title") },
        endContent = {},
    )
}

@Preview
@Composable
private fun Preview6() {
    YollaListRowV2(
        startContent = { Text(text = LONG_TEXT) },
        endContent = {},
    )
}

/**
 * An empty start slot still takes the remaining width through weight, so the end content stays at
 * the end edge.
 */
@Preview
@Composable
private fun Preview7() {
    YollaListRowV2(
        startContent = {},
        endContent = { Text(text = "Value") },
    )
}

@Preview
@Composable
private fun Preview8() {
    YollaListRowV2(
        startContent = { Text(text = "Title") },
        endContent = { Text(text = "Value") },
    )
}

@Preview
@Composable
private fun Preview9() {
    YollaListRowV2(
        startContent = { Text(text = LONG_TEXT) },
        endContent = { Text(text = "Value") },
    )
}

@Preview
@Composable
private fun Preview10() {
    YollaListRowV2(
        startContent = { Text(text = "Title") },
        endContent = { Text(text = LONG_TEXT) },
    )
}

@Preview
@Composable
private fun Preview11() {
    YollaListRowV2(
        startContent = { Text(text = "Title") },
        endContent = { Text(text = "Value") },
    )
}

@Preview
@Composable
private fun Preview12() {
    YollaListRowV2(
        startContent = { Text(text = LONG_TEXT) },
        endContent = { Text(text = LONG_TEXT) },
    )
}
