/*
 * Renders a full-width, tappable row for picking a phone country, with the flag and country name
 * on the left and a chevron on the right. The flag string is loaded asynchronously when present;
 * otherwise a bundled placeholder drawable is shown. A null name falls back to a localized "select
 * country" prompt. Taps go straight to the caller's onClick, so the caller owns any navigation or
 * selection. The preview shows the empty state.
 */
package com.soldetix.android.feature.registration.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron
import com.soldetix.android.feature.registration.impl.R

@Composable
internal fun PhoneCountryChooser(
    flag: String?,
    countryName: TextResource?,
    onClick: () -> Unit,
) {
    // The context is needed so countryName, a TextResource, can be turned into text with
    // toString(context) below.
    val context = LocalContext.current
    YollaShapeContainer(
        modifier = Modifier.fillMaxWidth(),
    ) {
        YollaListRow(
            leading = {
                Row(verticalAlignment = Alignment.Top) {
                    // A null flag stands for "no country chosen". Both branches use a 20dp size,
                    // so the row does not change layout once a country is picked.
                    if (flag != null) {
                        // The flag string is passed to Coil as the image model. The content
                        // description is null, so screen readers rely on the country name text
                        // beside it.
                        AsyncImage(
                            flag,
                            null,
                            modifier = Modifier.size(20.dp)
                        )
                    } else {
                        Image(
                            painterResource(R.drawable.no_country_selected),
                            null,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    HorizontalSpacer(8.dp)
                    // If countryName is null, the localized prompt string is shown instead. With
                    // both arguments null, the row shows the placeholder icon next to the prompt.
                    Text(
                        text = countryName?.toString(context)
                            ?: stringResource(R.string.feature_registration_text_select_country),
                        style = YollaTextStyles.headlineM(YollaTextColors.primary)
                    )
                }
            },
            trailing = {
                YollaChevron()
            },
            size = ListRowSize.SMALL_TWO_ROW,
            onClick = onClick,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // Both arguments are null, so the preview shows the unselected state, and the click does
        // nothing.
        PhoneCountryChooser(
            null,
            null,
            {}
        )
    }
}
