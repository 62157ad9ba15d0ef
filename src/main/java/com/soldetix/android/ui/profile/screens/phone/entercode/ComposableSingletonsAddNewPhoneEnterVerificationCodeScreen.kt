/*
 * Holds one shared composable lambda that takes a SnackbarData and passes it unchanged to
 * YollaSnackBar, so every caller reuses one instance.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$AddNewPhoneEnterVerificationCodeScreenKt` {
    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_1`: @Composable (SnackbarData) -> Unit = { it -> YollaSnackBar(it) }
}
