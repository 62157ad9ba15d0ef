/*
 * Provides a shared row slot that lays out, left to right, an unselected radio button, a bank-card
 * avatar and the label "Bank card", with a 12 dp spacer between each pair.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRadioButton

internal object ComposableSingletonsYollaListRow20 {
    /**
     * The button is given false and an empty callback, so this slot never changes the selection
     * itself.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        YollaRadioButton(
            false,
            {}
        )
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(
            12.dp
        ))
        YollaAvatar(
            R.drawable.ic_bank_card
        )
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(
            12.dp
        ))
        androidx.compose.material3.Text(
            text = "Bank card",
        )
    }
}
