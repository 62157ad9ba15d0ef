/*
 * Holds two fixed composable lambdas that render PaymentResultWaitingView with hard-coded states
 * built from string resources. Neither lambda reads external state.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

import androidx.compose.runtime.Composable
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.impl.R

/**
 * Waiting screen content in its loading state and in its "payment takes too long" state.
 */
object ComposableSingletonsPaymentResultWaitingViewKt {
  /**
   * The two visibility flags are set as opposites here, with the button hidden and the progress
   * bar shown. The continue handler is an empty lambda.
   */
  internal val lambda_1: @Composable () -> Unit = {
      PaymentResultWaitingView(
        state = PaymentResultWaitingState(
      title = TextResource (
            stringRes = R.string.addcredits_feature_waiting_screen_title_loading
        ),
      subtitle = TextResource (
            stringRes = R.string.addcredits_feature_waiting_screen_subtitle_loading
        ),
      buttonIsVisible = false,
      progressBarIsVisible = true
    ),
        onContinueClick = {
  }
      )
  }

  /**
   * Both flags are flipped compared with lambda_1, so the button shows and the progress bar hides.
   * Any continue click reaches the empty handler and does nothing.
   */
  internal val lambda_2: @Composable () -> Unit = {
      PaymentResultWaitingView(
        state = PaymentResultWaitingState(
      title = TextResource (
            stringRes = R.string.addcredits_feature_waiting_screen_title_payment_process_is_too_long
        ),
      subtitle = TextResource (
            stringRes =
                R.string.addcredits_feature_waiting_screen_subtitle_payment_process_is_too_long
        ),
      buttonIsVisible = true,
      progressBarIsVisible = false
    ),
        onContinueClick = {
  }
      )
  }
}
