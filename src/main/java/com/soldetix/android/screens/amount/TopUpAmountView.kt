/*
 * Shows top-up amounts as a vertically scrolling list of tappable rows inside one shaped
 * container, with a separator under each row. The caller supplies the models and a callback. A tap
 * only reports the tapped model, so the check mark moves only when the caller passes in a new list
 * with a different model marked selected.
 */
package com.soldetix.android.screens.amount

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.payment.settings.R

/**
 * Holds no state of its own: it draws whatever the list says and returns every click through
 * onTopUpAmountSelected.
 */
@Composable
internal fun TopUpAmountView(
    topUpAmountList: List<TopUpAmountUIModel>,
    onTopUpAmountSelected: (TopUpAmountUIModel) -> Unit
) {
    // Padding is applied before fillMaxSize, so the 16dp inset sits inside the screen, and there
    // is none at the bottom. The scroll state lives across recompositions, so the scroll position
    // is kept.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        YollaShapeContainer {
            Column {
                // The leading text appends ".00" to displayAmount, so "25" shows as "25.00". An
                // empty list draws only the empty container.
                topUpAmountList.forEach { model ->
                    YollaListRow(
                        leading = {
                            Text(
                                text = "${model.displayAmount}.00",
                                style = YollaTextStyles.headlineMAccent(color = YollaTextColors.secondary)
                            )
                        },
                        trailing = {
                            if (model.selected) {
                                // Drawn only for the selected model. Its null contentDescription
                                // means screen readers skip the icon.
                                Icon(
                                    painter = painterResource(R.drawable.ic_check_mark),
                                    contentDescription = null,
                                    tint = YollaIconColors.brand500
                                )
                            }
                        },
                        onClick = { onTopUpAmountSelected.invoke(model) }
                    )
                    // One separator follows every row, including the last one.
                    YollaSeparator()
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // The first model is selected, so the preview shows the check mark on the 25.00 row.
        TopUpAmountView(
            topUpAmountList = listOf(
                TopUpAmountUIModel(selected = true, displayAmount = "25", amount = 25),
                TopUpAmountUIModel(selected = false, displayAmount = "30", amount = 30),
                TopUpAmountUIModel(selected = false, displayAmount = "50", amount = 50),
                TopUpAmountUIModel(selected = false, displayAmount = "100", amount = 100)
            ),
            onTopUpAmountSelected = {})
    }
}
