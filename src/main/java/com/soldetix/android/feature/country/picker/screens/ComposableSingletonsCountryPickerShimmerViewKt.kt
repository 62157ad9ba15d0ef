/*
 * Holds one cached composable lambda that draws the country picker's loading content: a padded,
 * vertically scrollable column with two identical groups of loading rows and a 16dp gap between
 * them. The lambda is built once through composableLambdaInstance. It is reachable both as the
 * mutable lambda1 field and through the read-only lambda-1 getter.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.sourceInformation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.LoadingPlaceholderType
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroupLoading

/**
 * Singleton composable lambdas used by CountryPickerShimmerView.kt.
 */
object `ComposableSingletons$CountryPickerShimmerViewKt` {
    /**
     * The BoxScope receiver is ignored, so only the composer and the changed flags steer the body.
     */
    @JvmField
    var lambda1: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(
        1011607040,
        false
    ) { _: BoxScope, composer: Composer, changed: Int ->
        sourceInformation(composer, "C24@994L22,21@881L833:CountryPickerShimmerView.kt#aqe4yi")
        // The body is emitted unless the changed flags match the tested pattern while the composer
        // is skipping, in which case the earlier output is kept.
        if ((changed and 0x51) != 16 || !composer.skipping) {
            Column(
                Modifier
                    .padding(horizontal = 16.dp)
                    .scrollable(
                        rememberScrollState(),
                        Orientation.Vertical
                    ),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Both groups get the same fixed arguments: icon, text and small text placeholder
                // kinds. This makes the two blocks look alike.
                YollaComponentsGroupLoading(
                    LoadingPlaceholderType.ICON,
                    LoadingPlaceholderType.TEXT,
                    LoadingPlaceholderType.SMALL_TEXT,
                    null,
                    false,
                    4,
                    false,
                    composer,
                    221622,
                    72
                )
                Spacer(Modifier.height(16.dp))
                YollaComponentsGroupLoading(
                    LoadingPlaceholderType.ICON,
                    LoadingPlaceholderType.TEXT,
                    LoadingPlaceholderType.SMALL_TEXT,
                    null,
                    false,
                    4,
                    false,
                    composer,
                    221622,
                    72
                )
            }
        } else {
            // Skipping moves past this group without recomposing its contents.
            composer.skipToGroupEnd()
        }
    } as Function3<BoxScope, Composer, Int, Unit>

    /**
     * Reads lambda1 on each access, so reassigning the field changes what this getter returns.
     */
    internal val `lambda-1`: Function3<BoxScope, Composer, Int, Unit>
        get() = lambda1
}
