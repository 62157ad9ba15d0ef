/*
 * Holds one shared composable lambda that renders a snackbar's data with the YollaSnackBar
 * component.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

internal object OffersScreenSingletons {
    val lambda1: @Composable (SnackbarData) -> Unit = { data ->
        YollaSnackBar(data)
    }
}
