/*
 * Renders one tappable country row with three parts: a flag image loaded asynchronously from the
 * country's URL, the country name, and a fixed chevron icon. The composable holds no state of its
 * own and passes the caller's onClick unchanged to YollaListRow.
 */
package com.soldetix.android.feature.welcomeoffers.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.impl.R

/** Ряд списка страны: флаг, название и шеврон. */
@Composable
fun CountryListItem(
    country: CountryUiItem,
    onClick: () -> Unit
) {
    // Both images pass a null content description, so screen readers skip them and the row is
    // announced by the country name alone. The name has weight 1f, so it takes the width left in
    // the leading row after the 32 dp flag and the 12 dp gap.
    YollaListRow(
        size = ListRowSize.MEDIUM_TWO_ROW,
        onClick = onClick,
        leading = {
            AsyncImage(
                model = country.flagUrl,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Fit
            )
            HorizontalSpacer(12.dp)
            Text(
                text = country.name,
                style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                modifier = Modifier.weight(1f)
            )
        },
        trailing = {
            Image(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.shevron_new),
                contentDescription = null
            )
        }
    )
}

/**
 * This design-time preview is private, so no other code can call it.
 */
@Preview
@Composable
private fun Preview() {
    MainTheme {
        CountryListItem(
            country = CountryUiItem(regionCode = "UK", name = "Great Britain", flagUrl = ""),
            onClick = {}
        )
    }
}
