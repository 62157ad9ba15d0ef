/*
 * Holds one composable lambda for a lazy list item that shows the found countries header. The text
 * is upper-cased and styled as small secondary body text with 16dp horizontal and 8dp vertical
 * padding.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pnvpnvpnv.feature.country.picker.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import java.util.Locale

/**
 * Singleton composable lambdas used by FoundCountriesList.kt.
 */
object `ComposableSingletons$FoundCountriesListKt` {
    @JvmField
    var lambda1: @Composable LazyItemScope.() -> Unit = @Composable {
        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        Text(
            text = stringResource(R.string.found_countries)
                .uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = YollaTextStyles.bodyS(
                YollaTextColors.secondary
            )
        )
    }

    /**
     * Returns the current value of lambda1 on each read.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit
        get() = lambda1
}
