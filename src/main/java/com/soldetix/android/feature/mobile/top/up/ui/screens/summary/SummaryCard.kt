/*
 * Renders a top-up details card as a bold header row, then one label/value row per SummaryItem, a
 * separator, and a bold total row. SummaryCard turns each item's TextResource label and value into
 * strings using the current Context. The header and total labels come from string resources
 * instead. SumTextItem and SumBoldTextItem use the same secondary text color and differ only in
 * the headline style they apply. A preview renders the card with two placeholder items.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow

@Composable
fun SummaryCard(summary: List<SummaryItem>, total: String) {
    // The Context is read once per composition and passed to TextResource.toString, because item
    // texts are resolved outside stringResource.
    val context = LocalContext.current
    YollaShapeContainer {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            YollaListRow(
                leading = { SumBoldTextItem(stringResource(com.soldetix.android.R.string.mobile_top_up_details_header)) }
            )
            // Items are drawn in list order; an empty list leaves only the header, separator and
            // total rows.
            summary.forEach {
                // The background is applied before the padding, so the 2dp vertical padding is
                // also filled with surface1, and the row is never shorter than 36dp.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .background(color = YollaSurfaceColors.surface1)
                        .defaultMinSize(minHeight = 36.dp)
                        .padding(vertical = 2.dp)
                        .fillMaxWidth(),
                ) {
                    // The label gets a 16dp start inset and a 12dp gap before the spacer.
                    SumTextItem(
                        text = (it.label.toString(context)),
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 12.dp,
                        ),
                    )
                    // The weighted Spacer takes all leftover width, which pushes the value to the
                    // row's right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    SumTextItem(
                        text = (it.value.toString(context)),
                        modifier = Modifier.padding(
                            end = 16.dp,
                        ),
                    )
                }
            }
            // Separates the item rows from the total row below.
            YollaSeparator()
            // The total amount is shown in the trailing slot of the last row
            YollaListRow(
                leading = { SumBoldTextItem(stringResource(com.soldetix.android.R.string.mobile_top_up_total)) },
                trailing = { SumBoldTextItem(text = total) },
            )
        }
    }
}


@Composable
private fun SumTextItem(text: String, modifier: Modifier = Modifier) {
    // The modifier is passed through so each caller sets its own padding.
    Text(
        text = text,
        modifier = modifier,
        style = YollaTextStyles.headlineM(YollaTextColors.secondary),
    )
}

/**
 * This uses the accent variant of SumTextItem's headline style and takes no modifier, so the
 * YollaListRow slot it sits in decides its placement.
 */
@Composable
internal fun SumBoldTextItem(text: String) {
    Text(
        text = text,
        style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
    )
}

@Preview
@Composable
private fun SummaryCardPreview() {
    MainTheme {
        // Two identical items and a literal total string are enough to show row spacing and the
        // total layout.
        SummaryCard(
            summary = listOf(
                SummaryItem(
                    label = TextResource("Label"),
                    value = TextResource("Value"),
                ),
                SummaryItem(
                    label = TextResource("Label"),
                    value = TextResource("Value"),
                ),
            ),
            total = "Total",
        )
    }
}
