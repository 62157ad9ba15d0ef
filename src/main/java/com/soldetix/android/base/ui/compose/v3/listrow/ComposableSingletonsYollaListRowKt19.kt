/*
 * Builds a YollaRowText sample that passes Alignment.End as its horizontal alignment. Its start
 * slot holds the title lambda, and its end slot holds the subtitle lambda.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText

internal val `ComposableSingletonsYollaListRowKtlambda-19`: @Composable RowScope.() -> Unit = {
    YollaRowText(
        horizontalAlignment = Alignment.End,
        startContent = `ComposableSingletonsYollaListRowKtlambda-17`,
        endContent = `ComposableSingletonsYollaListRowKtlambda-18`
    )
}
