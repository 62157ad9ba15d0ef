package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.impl.R

/**
 * Waiting screen content in its loading state and in its "payment takes too long" state.
 */
object ComposableSingletonsPaymentResultWaitingViewKt {
  /**
   * Loading state keeps the cross icon hidden while the spinner shows; onCancel is empty here.
   */
  internal val lambda_1: @Composable () -> Unit = {
      PaymentResultWaitingView(
        state = PaymentResultWaitingState(
      titleTextResource = TextResource (
            id = R.string.addcredits_feature_waiting_screen_title_loading
        ),
      subtitleTextResource = TextResource (
            id = R.string.addcredits_feature_waiting_screen_subtitle_loading
        ),
      showCrossIcon = false,
      showLoadingIndicator = true
    ),
        onCancel = {
  }
      )
  }

  /**
   * Too-long state swaps the spinner for the cross icon, yet onCancel stays empty, so tapping the
   * cross does nothing in this content.
   */
  internal val lambda_2: @Composable () -> Unit = {
      PaymentResultWaitingView(
        state = PaymentResultWaitingState(
      titleTextResource = TextResource (
            id = R.string.addcredits_feature_waiting_screen_title_payment_process_is_too_long
        ),
      subtitleTextResource = TextResource (
            id =
                R.string.addcredits_feature_waiting_screen_subtitle_payment_process_is_too_long
        ),
      showCrossIcon = true,
      showLoadingIndicator = false
    ),
        onCancel = {
  }
      )
  }
}
