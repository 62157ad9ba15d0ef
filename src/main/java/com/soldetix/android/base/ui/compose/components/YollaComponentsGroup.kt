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
    // The caller's modifier comes after clip and background, so any padding it adds lands inside
    // the rounded surface instead of acting as an outer margin.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(YollaRadiusSize.S.value))
            .background(YollaSurfaceColors.surface1)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows stack top to bottom with no automatic separators, so callers insert YollaSeparator
        // between rows themselves.
        rows()
    }
}

@Composable
fun YollaComponentsGroupLoading(
    left: LoadingPlaceholderType,
    center: LoadingPlaceholderType,
    right: LoadingPlaceholderType,
    modifier: Modifier = Modifier,
    chevronIsVisible: Boolean = true,
    rowCount: Int = 3,
    useSeparator: Boolean = true
) {
    YollaComponentsGroup(modifier = modifier) {
        // A rowCount of zero or less draws no rows and leaves only the empty rounded surface.
        repeat(rowCount) { i ->
            YollaListRowLoadingPlaceholder(
                left = left,
                center = center,
                right = right,
                chevronIsVisible = chevronIsVisible
            )
            // Separators go only between rows, so rowCount rows get rowCount - 1 separators; the
            // default 3 gives 2.
            if (useSeparator && i + 1 < rowCount) YollaSeparator()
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
                left = ListRowLeftItem.Circle(symbolsRef = R.string.spot),
                center = ListRowCenterCard(
                    title = ListRowTitle.FromRes(R.string.label)
                ),
                right = ListRowRight.None,
                onRowTap = null
            )
            YollaSeparator()
            YollaListRow(
                left = ListRowLeftItem.Circle(symbolsRef = R.string.spot),
                center = ListRowCenterCard(
                    title = ListRowTitle.FromRes(R.string.label)
                ),
                right = ListRowRight.None,
                onRowTap = null
            )
        }
    }
}

@Preview(name = "ComponentsGroupLoading")
@Composable
private fun ComponentsGroupLoadingPreview() {
    MainTheme {
        YollaComponentsGroupLoading(
            left =  LoadingPlaceholderType.Circle,
            center =  LoadingPlaceholderType.TextLines,
            right =  LoadingPlaceholderType.Shape(width = 10.dp, height = 10.dp)
        )
    }
}
