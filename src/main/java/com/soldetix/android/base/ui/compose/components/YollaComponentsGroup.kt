/*
 * Draws a rounded, surface-colored vertical container for list rows, and a loading variant that
 * fills it with placeholder rows. The loading variant repeats one placeholder row `itemsCount`
 * times. Between rows it either lets the row draw its own divider after the left slot or adds a
 * `YollaSeparator` below the row. Previews render both inside `MainTheme`.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize

@Composable
fun YollaComponentsGroup(
    modifier: Modifier = Modifier,
    rows: @Composable () -> Unit
) {
    // Clip and background come before the caller's modifier, so caller padding lands inside the
    // rounded surface.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(YollaRadiusSize.S.value))
            .background(YollaSurfaceColors.surface1)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows stack top to bottom and start-aligned, and the group adds no separators itself, so
        // callers insert them between rows.
        rows()
    }
}

@Composable
fun YollaComponentsGroupLoading(
    left: LoadingPlaceholderType?,
    center: LoadingPlaceholderType?,
    right: LoadingPlaceholderType?,
    modifier: Modifier = Modifier,
    leftSideDivider: Boolean = true,
    itemsCount: Int = 3,
    chevronIsVisible: Boolean = true,
    useSeparator: Boolean = true
) {
    val rowCount = itemsCount
    YollaComponentsGroup(modifier = modifier) {
        // A zero or negative `itemsCount` makes `repeat` run no times, which leaves an empty
        // rounded surface.
        repeat(rowCount) { i ->
            // Separators go only between rows, so rowCount rows get rowCount - 1 separators; the
            // default 3 gives 2. With leftSideDivider the row draws its own separator after the
            // left slot.
            val separated = useSeparator && i + 1 < rowCount
            YollaListRowLoadingPlaceholder(
                left = left,
                center = center,
                right = right,
                leftSideDivider = separated && leftSideDivider,
                chevronIsVisible = chevronIsVisible
            )
            // With `useSeparator` true and `leftSideDivider` false, three rows are laid out as
            // row, separator, row, separator, row.
            if (separated && !leftSideDivider) YollaSeparator()
        }
    }
}

/* Previews */
@Preview(name = "ComponentsGroup")
@Composable
private fun ComponentsGroupPreview() {
    MainTheme {
        YollaComponentsGroup {
            YollaListRow(
                center = ListRowContent.Center.Text(text = "Label"),
                right = null
            )
            // Here the separator is placed by hand, since `YollaComponentsGroup` does not add one.
            YollaSeparator()
            YollaListRow(
                center = ListRowContent.Center.Text(text = "Label"),
                right = null
            )
        }
    }
}

@Preview(name = "ComponentsGroupLoading")
@Composable
private fun ComponentsGroupLoadingPreview() {
    MainTheme {
        // The defaults give three placeholder rows, each with a chevron, and the first two draw
        // their own divider after the left slot.
        YollaComponentsGroupLoading(
            left =  LoadingPlaceholderType.AVATAR,
            center =  LoadingPlaceholderType.TEXT,
            right =  LoadingPlaceholderType.SMALL_TEXT
        )
    }
}
