/*
 * Holds two composable pieces for the search bar. The first is a single-line, full-width,
 * non-wrapping "search" label in the muted headline style, which keeps long translations on one
 * line. The second is the search icon tinted muted, with no content description, so accessibility
 * services skip it.
 */
package com.soldetix.android.feature.contacts.ui.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.contacts.ui.R

@Suppress("ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$ContactsSearchBarKt` {
    internal var `lambda-1` = @Composable {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.search),
            softWrap = false,
            maxLines = 1,
            style = YollaTextStyles.headlineM(YollaTextColors.muted)
        )
    }

    internal var `lambda-2` = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = YollaIconColors.muted
        )
    }
}
