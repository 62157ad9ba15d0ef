/*
 * Holds one shared composable lambda that takes a SnackbarData and hands it straight to
 * YollaSnackBar, so callers reuse a single instance.
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$AddNewPhoneScreenKt` {
    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_1`: @Composable (SnackbarData) -> Unit = { it -> YollaSnackBar(it) }
}
