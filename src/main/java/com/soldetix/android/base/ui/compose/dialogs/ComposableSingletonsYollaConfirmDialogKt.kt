/*
 * Holds one composable lambda in an object field, so the same instance is reused, that draws
 * YollaConfirmDialog with a fixed title, message and button label.
 */
package com.soldetix.android.base.ui.compose.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$YollaConfirmDialogKt` {
    @JvmField
    internal var `lambda-1`: (Composer, Int) -> Any? = composableLambdaInstance(1375238209, false, @Composable {
    YollaConfirmDialog(
        text = "Are you sure you want to update your email address? You will receive\n" +
            "a verification email at the new address.",
        onConfirmClick = {},
        onDismissRequest = {},
        title = "Email Change Confirmation",
        confirmButtonName = "Ok",
    )
})
}
