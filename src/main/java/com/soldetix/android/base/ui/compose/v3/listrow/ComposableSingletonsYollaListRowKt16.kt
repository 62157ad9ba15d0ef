/*
 * Assembles a full row sample from a Sweden flag avatar, a 12 dp gap, and YollaRowText. The row
 * text's start slot takes the country label lambda, and its end slot takes the price lambda.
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
import com.soldetix.android.base.ui.compose.R

/**
 * Here YollaAvatar is called with a drawable resource id, while the other row sample passes it a
 * single letter.
 */
internal val `ComposableSingletonsYollaListRowKtlambda-16`: @Composable RowScope.() -> Unit = {
    YollaAvatar(resId = R.drawable.ic_flag_sweden)
    Spacer(modifier = Modifier.width(12.dp))
    YollaRowText(
        startContent = `ComposableSingletonsYollaListRowKtlambda-14`,
        endContent = `ComposableSingletonsYollaListRowKtlambda-15`
    )
}
