package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.BadgedBox
import androidx.compose.runtime.Composable

/**
 * A composable function that represents the top bar profile icon with a badge.
 */
@Composable
internal fun BoxScope.ComposableSingletonsYollaMainTopBarKt5() {
    // BadgedBox draws the badge slot's content over the corner of the profile icon in the content
    // slot.
    BadgedBox(
        badge = {
            ComposableSingletonsYollaMainTopBarKt3()
        },
    ) {
        ComposableSingletonsYollaMainTopBarKt4()
    }
}
