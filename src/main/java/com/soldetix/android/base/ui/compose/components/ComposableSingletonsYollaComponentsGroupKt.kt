/*
 * Holds fixed composable lambdas that show a grouped list. lambda_1 draws two clickable rows split
 * by a divider. lambda_2 passes lambda_1 as the rows slot of YollaComponentsGroup with 16 dp outer
 * padding. lambda_3 shows the group's loading form with icon, text and icon placeholders. The only
 * link between them is lambda_2 reusing lambda_1.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$YollaComponentsGroupKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1229000125, false) @Composable {
        val clickableModifier = Modifier.clickable(onClick = { })
        // This is a plain Int, turned into dp at each use, so both rows get 16 dp of horizontal
        // padding.
        val horizontalPadding = 16
        var rowModifier = clickableModifier.padding(horizontal = horizontalPadding.dp)
        var center = ListRowContent.Center.Text(text = "Jordan")
        var right = ListRowContent.Right.Chevron
        YollaListRowOld(
            modifier = rowModifier,
            center = center,
            right = right
        )
        HorizontalDivider()
        // A fresh clickable modifier is built for the second row. Both click handlers do nothing.
        rowModifier = Modifier.clickable(onClick = { }).padding(horizontal = horizontalPadding.dp)
        center = ListRowContent.Center.Text(text = "+000 00 00-00-00")
        right = ListRowContent.Right.Chevron
        YollaListRowOld(
            modifier = rowModifier,
            center = center,
            right = right
        )
    } as @Composable () -> Unit

    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(-1934489225, false) @Composable {
        YollaComponentsGroup(
            modifier = Modifier.padding(16.dp),
            rows = lambda_1
        )
    } as @Composable () -> Unit

    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(1443045945, false) @Composable {
        YollaComponentsGroupLoading(
            LoadingPlaceholderType.ICON,
            LoadingPlaceholderType.TEXT,
            LoadingPlaceholderType.ICON
        )
    } as @Composable () -> Unit
}
