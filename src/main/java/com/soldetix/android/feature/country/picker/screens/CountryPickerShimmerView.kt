/*
 * Draws a scaffold fixed in its loading state with empty content, as a loading placeholder.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.v3.YollaScaffold

@Composable
internal fun CountryPickerShimmerView(
    onBackClick: () -> Unit,
) {
    YollaScaffold(
        isLoading = true,
    ) {

    }
}
