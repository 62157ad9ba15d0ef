package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpHistoryUiItem
import com.soldetix.android.feature.mobile.top.up.ui.screens.history.components.RecentTopUpRow

/**
 * One date of the top-up history: the date header over a rounded group of its orders, in the
 * order given. A tap on a row hands that item to [onItemClick].
 */
@Composable
fun TopUpHistorySection(
    dateHeader: String,
    items: List<TopUpHistoryUiItem>,
    onItemClick: (TopUpHistoryUiItem) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            text = dateHeader,
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
        )
        YollaShapeContainer(shape = RoundedCornerShape(YollaRadiusSize.M.value)) {
            Column {
                items.forEach { item -> RecentTopUpRow(model = item, onClick = onItemClick) }
            }
        }
    }
}
