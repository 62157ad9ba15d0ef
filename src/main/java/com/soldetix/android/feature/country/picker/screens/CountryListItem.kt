/*
 * Renders one country as a clickable row with its flag, a one-line name and its dialling code. It
 * also adds two helpers for lists of these rows. The first rounds only the outer corners of a
 * grouped block. The second builds a stable key for lazy lists.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.country.picker.domain.models.Country

private val CountryListItemCornerRadius = 16.dp

/**
 * The row passes the whole Country back through onCountryClick. The name takes weight 1f and is
 * cut to one ellipsized line, so a long name shrinks instead of wrapping.
 */
@Composable
fun CountryListItem(
    country: Country,
    onCountryClick: (Country) -> Unit,
    modifier: Modifier = Modifier,
) {
    YollaListRow(
        modifier = modifier,
        leading = {
            AsyncImage(
                model = country.flag,
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = country.name,
                style = YollaTextStyles.headlineMAccent(
                    color = YollaTextColors.primary
                ),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        },
        trailing = {
            Text(
                text = "+${country.code}",
                style = YollaTextStyles.headlineM(color = YollaTextColors.secondary)
            )
        },
        onClick = { onCountryClick(country) }
    )
}

/**
 * Rounds only the outer corners of a block of rows. With itemCount 5, index 0 gets the top corners
 * and index 4 the bottom corners. Indexes 1 to 3 get the modifier back unchanged and unclipped.
 */
internal fun Modifier.countryListItemClip(
    index: Int,
    itemCount: Int
): Modifier {
    val shape = when {
        // Zero or one row gets all four corners rounded. This is checked first because a single
        // row is both index 0 and the last index, and would otherwise get only its top corners.
        itemCount <= 1 -> RoundedCornerShape(CountryListItemCornerRadius)
        index == 0 -> RoundedCornerShape(
            topStart = CountryListItemCornerRadius,
            topEnd = CountryListItemCornerRadius
        )
        index == itemCount - 1 -> RoundedCornerShape(
            bottomStart = CountryListItemCornerRadius,
            bottomEnd = CountryListItemCornerRadius
        )
        else -> return this
    }
    return clip(shape)
}

/**
 * The prefix lets one country appear in more than one section without clashing keys.
 */
internal fun Country.lazyListKey(sectionPrefix: String = ""): String {
    // A country with an empty id falls back to code and name. Code 49 and name "Germany" give
    // "49_Germany", and with prefix "popular" the key becomes "popular_49_Germany".
    val base = id.ifEmpty { "${code}_$name" }
    return if (sectionPrefix.isEmpty()) base else "${sectionPrefix}_$base"
}
