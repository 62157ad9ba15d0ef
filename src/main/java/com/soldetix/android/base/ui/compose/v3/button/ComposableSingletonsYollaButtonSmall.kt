package com.soldetix.android.base.ui.compose.v3.button

import androidx.compose.runtime.Composable

import com.soldetix.android.base.common.resources.TextResource

object `ComposableSingletons$YollaButtonSmallKt` {

    internal val lambda_1: @Composable () -> Unit = @Composable {
        YollaButtonSmall("Button") {}
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        // Differs from lambda_1 only by a badge resource of "1"; lambda_1 leaves it at its default.
        YollaButtonSmall("Button", resource = TextResource("1")) {}
    }
}
