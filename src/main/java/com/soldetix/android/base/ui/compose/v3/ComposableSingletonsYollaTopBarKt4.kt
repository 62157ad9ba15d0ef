/*
 * A row-scoped action that shows the lambda_3 icon inside an IconButton. Its click handler is
 * empty, so tapping changes nothing.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal val ComposableSingletonsYollaTopBarKt4: @Composable RowScope.() -> Unit = @Composable {
    IconButton(
        onClick = {
        },
        content = ComposableSingletonsYollaTopBarKt.lambda_3,
    )
}
