/*
 * Fills a row slot with a fixed sample of an unselected radio button, a bank-card avatar and the
 * label "Bank card", each kept 12.dp apart.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaRadioButton

@Composable
private fun RowScope.ComposableSingletonsYollaListRowV2Kt20() {
    YollaRadioButton(false) {}
    // RowScope lays the children out from start to end in call order, so these spacers sit between
    // the items and not after them.
    Spacer(modifier = Modifier.width(12.dp))
    YollaAvatar(com.soldetix.android.base.ui.compose.R.drawable.ic_bank_card)
    Spacer(modifier = Modifier.width(12.dp))
    Text("Bank card")
}
