/*
 * Builds a sample list row body from a letter avatar, a 12 dp gap, and YollaRowText. The row text
 * gets an empty start slot, and its end slot is the icon-plus-timestamp lambda.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText

/**
 * The start slot is passed an empty lambda, so it adds no composables here, and only the end
 * content appears beside the avatar.
 */
internal val `ComposableSingletonsYollaListRowKtlambda-11`: @Composable RowScope.() -> Unit = {
    YollaAvatar("N")
    Spacer(modifier = Modifier.width(12.dp))
    YollaRowText(
        startContent = {
        },
        endContent = `ComposableSingletonsYollaListRowKtlambda-10`
    )
}
