package com.soldetix.android.contact.picker.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Country pill in front of the search field: the flag of the selected country and its code
 * ("+54"); an empty code shows just the flag.
 */
@Composable
internal fun CountryPillContent(
    countryImage: String,
    countryText: String,
) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = countryImage,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        if (countryText.isNotEmpty()) {
            HorizontalSpacer(8.dp)
            Text(
                text = if (countryText.startsWith("+")) countryText else "+$countryText",
                style = YollaTextStyles.headlineM(YollaTextColors.primary),
            )
        }
    }
}
