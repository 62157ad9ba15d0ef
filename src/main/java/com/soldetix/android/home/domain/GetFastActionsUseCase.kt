/*
 * Publishes the home screen's fast actions as a StateFlow built from flags in the legacy feature
 * repository. The list is first built at construction. Each refresh reloads the flags in the
 * class's own scope and then replaces the list, so observers of actions see the update.
 */
package com.soldetix.android.home.domain

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.FastAction
import com.soldetix.android.home.impl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GetFastActionsUseCase(
  private val legacyFeatures: LegacyFeatureRepositoryFeature,
) {
  /**
   * No dispatcher is given, so launched work runs on Dispatchers.Default, and the SupervisorJob
   * keeps one failed refresh from cancelling later ones.
   */
  private val scope = CoroutineScope(SupervisorJob())

  /**
   * Built from the flags as they stand at construction, before any refresh has run.
   */
  private val _actions = MutableStateFlow(buildActions())
  val actions: StateFlow<List<FastAction>> = _actions.asStateFlow()

  // Reloads the feature flags, then rebuilds the action list from them.
  fun refresh(): Job = scope.launch {
    legacyFeatures.refresh()
    // StateFlow skips equal values, so if the flags produce the same list nothing is emitted to
    // collectors.
    _actions.value = buildActions()
  }

  private fun buildActions(): List<FastAction> = buildList {
    if (legacyFeatures.isFeatureEnabled("mobile_topup")) {
      add(
        FastAction(
          action = Action.SendAirtime,
          imageRes = R.drawable.ic_home_send_airtime,
          title = TextResource(R.string.feature_home_card_title_send_airtime),
          subtitle = TextResource(R.string.feature_home_card_subtitle_send_airtime),
        )
      )
    }

    // SMS needs both flags on; the result holds zero to two items, airtime first.
    if (legacyFeatures.isFeatureEnabled("sms") && legacyFeatures.isFeatureEnabled("sms_menu")) {
      add(
        FastAction(
          action = Action.SendSms,
          imageRes = R.drawable.ic_home_send_sms,
          title = TextResource(R.string.feature_home_card_title_send_sms),
          subtitle = TextResource(R.string.feature_home_card_subtitle_send_sms),
        )
      )
    }
  }
}
