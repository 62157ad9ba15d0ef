/*
 * Holds three fixed composable lambdas that render NumberInputField with country code "+54", an
 * empty third argument and no-op callbacks. They differ only in the first argument, the boolean
 * and the last text.
 */
package com.soldetix.android.contact.picker.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource

@Suppress("unused")
internal object ComposableSingletonsNumberInputFieldKt {
  internal val lambda_1: @Composable () -> Unit = {
    NumberInputField(null, true, "", "+54", "12345678", {
    }, {
    })
  }

  internal val lambda_2: @Composable () -> Unit = {
    NumberInputField(null, false, "", "+54", "Name", {
    }, {
    })
  }

  /**
   * Only variant passing a non-null TextResource first; otherwise identical to lambda_1.
   */
  internal val lambda_3: @Composable () -> Unit = {
    // ***  Display number with additional info

    NumberInputField(TextResource("Only for numbers registered in Acme "), true, "", "+54", "12345678", {
    }, {
    })
  }
}
