/*
 * Stores composable lambdas that each render one screen or sheet with empty callbacks, so any
 * action raised from them is ignored.
 */
package com.soldetix.android.feature.main.ui.components

import androidx.compose.runtime.Composable

public object ComposableSingletons {

  public object NeverMissACallScreenKt {

    /**
     * The callback does nothing, so completing has no effect here.
     */
    internal val lambda_2: @Composable () -> Unit =
        { NeverMissACallScreen(onCompleted = { }) }
  }

  public object SecureAccountBottomSheetKt {

    /**
     * The two positional callbacks after onDismissRequest are also empty; the first discards both
     * of its parameters.
     */
    internal val lambda_1: @Composable () -> Unit =
        { SecureAccountBottomSheet(onDismissRequest = { }, { _, _ -> }, { }) }
  }
}
