package com.soldetix.android.ui.feature.dialpad.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.soldetix.android.base.ui.compose.components.YollaMainTopBar

/**
 * Top bar of the dial pad screen, kept as a single shared composable lambda.
 */
internal object ComposableSingletons {
    /**
     * Created once with the object, so every caller shares this same lambda instance.
     */
    val lambda1: @Composable () -> Unit = @Composable {
        YollaMainTopBar(title = stringResource(id = R.string.tab_dialpad))
    }
}
