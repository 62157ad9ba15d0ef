/*
 * Lays out a row with an optional, animated country pill ahead of a text field whose value the
 * caller owns. Taps on the pill go to onCountryCodeClick. Each edit goes out through
 * onFilterChange, so the caller must pass the new text back as filterText for it to show.
 */
package com.soldetix.android.contact.picker.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTextField
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.contact.picker.R

/**
 * Combined input field that displays country code pill + phone/search text.
 */
@Composable
internal fun NumberInputFieldContent(
    modifier: Modifier,
    showCountryBlock: Boolean,
    filterText: String,
    onFilterChange: (String) -> Unit,
    onCountryCodeClick: () -> Unit,
    countryImage: String,
    countryText: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The pill and its spacer enter and leave together with an animation whenever
        // showCountryBlock changes.
        AnimatedVisibility(visible = showCountryBlock) {
            Row(verticalAlignment = Alignment.Top) {
                YollaShapeContainer(
                    modifier = Modifier.clickable(onClick = onCountryCodeClick),
                ) {
                    CountryPillContent(
                        countryImage = countryImage,
                        countryText = countryText,
                    )
                }
                // The spacer sits inside the animated block, so no gap is left when the pill is
                // hidden.
                HorizontalSpacer(4.dp)
            }
        }

        // fillMaxWidth lets the field take all the width the pill leaves free.
        YollaTextField(
            value = filterText,
            onValueChange = onFilterChange,
            modifier = Modifier.fillMaxWidth(),
            hint = stringResource(R.string.sms_feature_hint_name_or_namber),
        )
    }
}
