package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.util.formatCurrency

/**
 * Bundle product: title and price on the first line, then what the bundle holds (description)
 * and how many days it lasts. A tap runs [onClick].
 */
@Composable
fun BundlesCard(
    product: TopUpProduct,
    onClick: () -> Unit,
) {
    Card(onClick = onClick) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = product.title.orEmpty(),
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                    modifier = Modifier.weight(1f),
                )
                Text(
                    text = product.paymentAmount?.let { formatCurrency(it, product.paymentCurrency.orEmpty()) }.orEmpty(),
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
                )
            }
            product.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(text = description, style = YollaTextStyles.bodyM(YollaTextColors.secondary))
            }
            product.days?.let { days ->
                Text(
                    text = stringResource(R.string.mobile_top_up_label_days, days.toString()),
                    style = YollaTextStyles.bodyS(YollaTextColors.secondary),
                )
            }
        }
    }
}
