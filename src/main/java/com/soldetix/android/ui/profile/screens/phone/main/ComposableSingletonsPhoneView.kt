/*
 * Holds four shared composable lambdas, each taking no parameters and having an empty body, so
 * invoking any of them emits nothing.
 */
package com.soldetix.android.ui.profile.screens.phone.main

import androidx.compose.runtime.Composable

object `ComposableSingletons$PhoneViewKt` {
    /**
     * Each of the four vals is a separate lambda literal, so they are distinct objects even though
     * all four behave the same.
     */
    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_1`: @Composable () -> Unit = {  }

    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_2`: @Composable () -> Unit = {  }

    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_3`: @Composable () -> Unit = {  }

    @Suppress("SpellCheckingInspection", "PackageDirectoryMismatch", "ktlint")
    internal val `lambda_4`: @Composable () -> Unit = {  }
}
