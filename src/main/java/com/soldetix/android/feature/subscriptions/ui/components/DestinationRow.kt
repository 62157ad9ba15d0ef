/*
 * Draws one tappable destination row on YollaListRow. The leading slot holds a 32dp flag, 12dp of
 * spacing and the country name in one line, ellipsized when too long. The trailing slot holds a
 * right arrow, and taps go to onClick. DestinationFlag picks between a remote image and a bundled
 * drawable. destinationRowChevron is a separate trailing-slot lambda that draws YollaChevron.
 */
package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleDestinationState
import androidx.compose.foundation.layout.RowScope
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron

@Composable
fun DestinationRow(
    destination: MinuteBundleDestinationState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The arrow icon has a null contentDescription, so accessibility services skip it and the
    // row's click is its only action.
    YollaListRow(
        modifier = modifier,
        leading = {
            DestinationFlag(flagUrl = destination.countryFlagUrl)
            Spacer(Modifier.width(12.dp))
            Text(
                text = destination.countryName,
                style = YollaTextStyles.headlineMAccent(YollaTextColors.primary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        trailing = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
            )
        },
        onClick = onClick,
    )
}

/**
 * Unlike BundleCountryFlag, the size is fixed at 32dp, and the drawable fallback gets no circle
 * clip.
 */
@Composable
private fun DestinationFlag(flagUrl: String?) {
    // Only null selects the fallback, so an empty URL string still goes to the remote-image path.
    if (flagUrl != null) {
        YollaAvatar(
            imageUri = flagUrl,
            size = 32.dp,
        )
    } else {
        YollaAvatar(
            resId = R.drawable.ic_flag_sweden,
            size = 32.dp,
        )
    }
}

/**
 * Typed as a RowScope extension so it can be passed directly as a row's trailing slot content.
 */
internal val destinationRowChevron: @Composable RowScope.() -> Unit = { YollaChevron() }
