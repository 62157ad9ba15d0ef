package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Caption above a block of countries, e.g. "FOUND" above the search results.
 */
@Composable
internal fun CountryListGroupHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = YollaTextStyles.bodyS(YollaTextColors.secondary),
    )
}
