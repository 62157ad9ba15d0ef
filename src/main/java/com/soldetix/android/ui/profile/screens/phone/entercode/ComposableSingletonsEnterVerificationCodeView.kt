/*
 * Holds one shared composable lambda with no parameters and an empty body, so invoking it emits
 * nothing.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

import androidx.compose.runtime.Composable

object `ComposableSingletons$EnterVerificationCodeViewKt` {
    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_1`: @Composable () -> Unit = {  }
}
