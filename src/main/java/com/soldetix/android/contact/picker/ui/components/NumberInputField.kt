package com.soldetix.android.contact.picker.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Search field of the contact picker (country pill + name or number) with an optional
 * supporting text below it.
 */
@Composable
internal fun NumberInputField(
    supportingText: TextResource?,
    showCountryBlock: Boolean,
    imageAddress: String,
    countryText: String,
    filter: String,
    onFilterChange: (String) -> Unit,
    onCountryCodeClick: () -> Unit,
) {
    Column {
        NumberInputFieldContent(
            modifier = Modifier.fillMaxWidth(),
            showCountryBlock = showCountryBlock,
            filterText = filter,
            onFilterChange = onFilterChange,
            onCountryCodeClick = onCountryCodeClick,
            countryImage = imageAddress,
            countryText = countryText,
        )
        if (supportingText != null) {
            VerticalSpacer(4.dp)
            Text(
                text = supportingText.toString(LocalContext.current),
                style = YollaTextStyles.bodyS(YollaTextColors.secondary),
            )
        }
    }
}
