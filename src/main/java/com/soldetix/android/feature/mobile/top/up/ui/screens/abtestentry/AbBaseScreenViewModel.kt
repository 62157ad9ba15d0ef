/*
 * Runs the top-up A/B entry screen: on creation it logs a visit and checks, within ten seconds,
 * whether top-up history should open instead. Only a true answer sends the history effect; false,
 * a timeout or an error switches state from InitialLoading to Content with the same variant.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry

import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpAbTestVariantUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.ShouldShowTopUpHistoryUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

class AbBaseScreenViewModel(
  private val shouldShowTopUpHistoryUseCase: ShouldShowTopUpHistoryUseCase,
  private val getTopUpAbTestVariantUseCase: GetTopUpAbTestVariantUseCase,
  private val analyticsFeatureTopUp: AnalyticsFeatureTopUp,
) : BaseTopUpViewModel<AbBaseScreenState, AbBaseScreenEffect>(
  initialState = AbBaseScreenState.InitialLoading(
    abVariant = getTopUpAbTestVariantUseCase(),
  ),
) {

  init {
    launch { analyticsFeatureTopUp.mobileTopUpVisited() }

    launch(onError = { goToContent() }) {
      // withTimeoutOrNull yields null after ten seconds, which the check below treats the same as
      // false.
      val shouldShowHistory = withTimeoutOrNull(timeout = HISTORY_CHECK_TIMEOUT) {
        shouldShowTopUpHistoryUseCase()
      }

      if (shouldShowHistory == true) {
        sendEffect(AbBaseScreenEffect.GoToTopUpHistory)
      } else {
        goToContent()
      }
    }
  }

  private fun goToContent() {
    // Reuses the variant chosen at construction; the use case is asked again only when state has
    // already left InitialLoading.
    val variant = state.value.let {
      it as? AbBaseScreenState.InitialLoading
    }?.abVariant ?: getTopUpAbTestVariantUseCase()

    updateState { AbBaseScreenState.Content(abVariant = variant) }
  }

  fun onGoToRecipientSelect() {
    launch {
      analyticsFeatureTopUp.mobileTopUpOnboardingContinued()
      sendEffect(AbBaseScreenEffect.GoToRecipientSelect)
    }
  }

  /**
   * Calls made outside Content leave state unchanged, so a flag sent during initial loading is
   * dropped.
   */
  fun onContentLoadingChanged(isLoading: Boolean) {
    updateState { currentState ->
      if (currentState is AbBaseScreenState.Content) {
        currentState.copy(isContentLoading = isLoading)
      } else {
        currentState
      }
    }
  }
}

private val HISTORY_CHECK_TIMEOUT = 10.seconds
