package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.util.formatCurrency

/**
 * Credits product: the amount the recipient gets (title, or the top-up amount in its currency)
 * and what it costs, with the badge when the product has one. A tap runs [onClick].
 */
@Composable
fun CreditsCard(
    product: TopUpProduct,
    onClick: () -> Unit,
) {
    Card(onClick = onClick) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = product.title ?: product.topupAmount?.let { formatCurrency(it, product.topupCurrency.orEmpty()) }.orEmpty(),
                    style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                )
                product.badge?.takeIf { it.isNotBlank() }?.let { badge ->
                    Text(text = badge, style = YollaTextStyles.bodyS(YollaTextColors.accent))
                }
            }
            Text(
                text = product.paymentAmount?.let { formatCurrency(it, product.paymentCurrency.orEmpty()) }.orEmpty(),
                style = YollaTextStyles.headlineMAccent(YollaTextColors.secondary),
            )
        }
    }
}
