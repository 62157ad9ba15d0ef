/*
 * Shows a modal bottom sheet that lists the countries a minute bundle covers, with a count in the
 * header. The public entry point sorts the given list by name and hosts a fully expanded sheet. It
 * passes the sorted list to the content composable, which draws the title and a rounded container
 * of rows. Each row shows a flag and a country name. The preview feeds sample data straight to the
 * content, so it skips both the sheet and the sort.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.subscriptions.ui.components.BundleCountryFlag
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import com.soldetix.android.strings.R

/**
 * Sample destinations in non-alphabetical order, all with null flag URLs; because the preview
 * bypasses sorting, they appear in this order.
 */
internal val previewCoveredCountries = listOf(
    MinuteBundleDestinationState("AU", "Australia", null),
    MinuteBundleDestinationState("AT", "Austria", null),
    MinuteBundleDestinationState("FR", "France", null),
    MinuteBundleDestinationState("CY", "Cyprus", null),
    MinuteBundleDestinationState("AL", "Albania", null),
    MinuteBundleDestinationState("AS", "American Samoa", null),
    MinuteBundleDestinationState("IN", "India", null),
    MinuteBundleDestinationState("ID", "Indonesia", null),
    MinuteBundleDestinationState("AD", "Andorra", null),
    MinuteBundleDestinationState("AX", "Aland Islands", null),
    MinuteBundleDestinationState("BB", "Barbados", null),
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoveredCountriesBottomSheet(
    countries: List<MinuteBundleDestinationState>,
    onDismissRequest: () -> Unit,
) {
    // Re-sorts only when the countries key changes. The sort is stable and case-sensitive on
    // countryName, so "Aland Islands" comes before "Albania" and rows with equal names keep their
    // input order.
    val sortedCountries = remember(countries) { countries.sortedBy { it.countryName } }
    // Skipping the partial state makes the sheet open straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Swiping down or tapping the scrim calls onDismissRequest; the caller must stop composing
    // this sheet for it to go away.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = YollaSurfaceColors.surface0,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Content receives the already sorted list and does no ordering of its own.
        CoveredCountriesBottomSheetContent(sortedCountries)
    }
}

@Composable
internal fun CoveredCountriesBottomSheetContent(countries: List<MinuteBundleDestinationState>) {
    // The whole column scrolls, title included. navigationBarsPadding keeps the last row clear of
    // the system navigation bar, and 20dp of extra space is added after it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The count comes from the list size, so the sample list gives 11. The title is cut to one
        // line with an ellipsis.
        Text(
            text = stringResource(
                R.string.feature_subscriptions_status_countries_in_bundle,
                countries.size,
            ),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        YollaShapeContainer(
            shape = RoundedCornerShape(YollaRadiusSize.M.value),
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp),
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                // Every row is composed at once inside a scrolling Column rather than a lazy list.
                countries.forEachIndexed { index, country ->
                    CoveredCountrySheetRow(country = country)
                    // Separators go only between rows: 11 countries give 10 separators, and an
                    // empty list leaves the rounded container empty.
                    if (index < countries.lastIndex) {
                        // The divider line starts 60dp in from the left edge of the row.
                        YollaSeparator(color = YollaBorderColors.border1, modifier = Modifier.padding(start = 60.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun CoveredCountrySheetRow(country: MinuteBundleDestinationState) {
    // The leading slot holds a 32dp flag, a 12dp gap and the country name, which is ellipsized on
    // a single line.
    YollaListRow(
        leading = {
            BundleCountryFlag(flagUrl = country.countryFlagUrl, size = 32.dp)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = country.countryName,
                style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
    )
}

/**
 * Renders the content inside MainTheme with the sample list, without the sheet or its sort.
 */
@Composable
private fun CoveredCountriesBottomSheetContentPreview() {
    MainTheme {
        CoveredCountriesBottomSheetContent(previewCoveredCountries)
    }
}
