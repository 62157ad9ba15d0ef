/*
 * Keeps a single composable lambda in an object field that shows YollaInfoDialog with a fixed
 * title and text.
 */
package com.soldetix.android.base.ui.compose.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$YollaInfoDialogKt` {
    @JvmField
    internal var `lambda-1`: (Composer, Int) -> Any? = composableLambdaInstance(149534895, false, @Composable {
    YollaInfoDialog(
        title = "Info",
        text = "Hello",
        onDismissRequest = {}
    )
})
}
