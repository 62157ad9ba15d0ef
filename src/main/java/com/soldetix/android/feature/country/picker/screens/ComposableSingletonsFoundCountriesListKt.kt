package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.sourceInformation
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
    /**
     * Section header shown above the found countries. It captures nothing, so one instance is
     * shared.
     */
    @JvmField
    var lambda1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -2103735086,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C*30@1175L40,31@1291L9,29@1146L252:FoundCountriesList.kt#aqe4yi")
        // Skips the group when the masked flags equal 16 and the composer is skipping.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            Text(
                text = stringResource(R.string.found_countries)
                    .uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = YollaTextStyles.bodyS(
                    YollaTextColors.secondary
                )
            )
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    internal val `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit>
        get() = lambda1
}
