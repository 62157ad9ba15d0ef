/*
 * Defines the closed set of actions a home item can trigger, so a when over them can be
 * exhaustive.
 */
package com.soldetix.android.home.domain.entity

sealed interface Action {
  data object TopUpFriend : Action
  data object SendAirtime : Action
  data object SendSms : Action
  data object CallRates : Action
  data object MinuteBundles : Action
  data object RateUs : Action
  data object TestingProgram : Action
  data object ReferralProgram : Action
  data object MoneyTransfer : Action
  data object DebugMenu : Action

  /**
   * Unlike the objects, these compare by their url, which may be null.
   */
  data class ReachMe(
    val url: String?,
  ) : Action

  data class TravelEsim(
    val url: String?,
  ) : Action
}
