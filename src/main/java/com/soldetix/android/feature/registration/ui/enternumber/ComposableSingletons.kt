/*
 * Keeps composable lambdas as single shared instances: a snackbar slot that draws each
 * SnackbarData with YollaSnackBar, an empty content slot, and a preview lambda for the
 * enter-number screen.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

internal object ComposableSingletons {

  internal val snackbar: @Composable (SnackbarData) -> Unit = { it: SnackbarData ->
    YollaSnackBar(it)
  }

  internal val emptyContent: @Composable () -> Unit = {}

  /**
   * Renders EnterNumberView from a fixed sample state, passing emptyContent as its composable slot
   * and a no-op lambda for each of the nine callbacks, so taps in the preview do nothing.
   */
  internal val enterNumberViewPreview: @Composable () -> Unit = {
    val fakeState = EnterNumberUiState(
        false,
        null,
        TextResource("Select country"),
        EnterNumberUiState.NumberInfo("+7 900 000 00 00")
    )
    EnterNumberView(
        fakeState,
        emptyContent,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
  }
}
