/*
 * Builds the ordered list of entries for the home "other" section, where three entries appear only
 * when the legacy repository reports their flag as enabled. The list is built once in the
 * constructor to seed a state flow, so collectors get a value at once. Each refresh() call
 * rebuilds it after the repository's own refresh returns. Consumers only read items, and refresh()
 * is the only path that replaces the list.
 */
package com.soldetix.android.home.domain

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.home.domain.entity.Action
import com.soldetix.android.home.domain.entity.HomeOtherItem
import com.soldetix.android.home.impl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GetActionsGroupsUseCase(
    private val legacyFeatures: LegacyFeatureRepositoryFeature,
) {

    /**
     * A SupervisorJob keeps one failed refresh from cancelling the scope, so later refresh() calls
     * can still launch. With no dispatcher given, launches run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Seeded synchronously during construction, so the flags read here are whatever the repository
     * holds before any refresh.
     */
    private val _items = MutableStateFlow(buildItems())

    val items: StateFlow<List<HomeOtherItem>> = _items.asStateFlow()

    /**
     * Returns the Job so callers can join or cancel it. The list is replaced only after
     * legacyFeatures.refresh() returns, and is left unchanged if that call throws.
     */
    fun refresh(): Job {
        return scope.launch {
            legacyFeatures.refresh()
            _items.value = buildItems()
        }
    }

    /**
     * Order is fixed, and each flag is read on its own. With all three flags off the list has four
     * entries, and with all on it has seven, with the debug entry last.
     */
    private fun buildItems(): List<HomeOtherItem> {
        val result = mutableListOf<HomeOtherItem>()

        result.add(
            HomeOtherItem(
                action = Action.TopUpFriend,
                imageRes = R.drawable.ic_home_other_topup_friend,
                title = TextResource(R.string.feature_home_card_title_topup_a_yolla_friend)
            )
        )

        result.add(
            HomeOtherItem(
                action = Action.CallRates,
                imageRes = R.drawable.ic_home_other_call_rates,
                title = TextResource(R.string.feature_home_card_title_call_prices)
            )
        )

        // When enabled, this entry sits between call rates and the referral program.
        if (legacyFeatures.isFeatureEnabled("money_transfer")) {
            result.add(
                HomeOtherItem(
                    action = Action.MoneyTransfer,
                    imageRes = R.drawable.ic_home_other_money_transfer,
                    title = TextResource(R.string.feature_home_card_title_money_transfer)
                )
            )
        }

        result.add(
            HomeOtherItem(
                action = Action.ReferralProgram,
                imageRes = R.drawable.ic_home_other_referral,
                title = TextResource(R.string.feature_home_card_title_referral_program)
            )
        )

        if (legacyFeatures.isFeatureEnabled("test_program")) {
            result.add(
                HomeOtherItem(
                    action = Action.TestingProgram,
                    imageRes = R.drawable.ic_home_other_testing_program,
                    title = TextResource(R.string.feature_home_card_title_testing_program)
                )
            )
        }

        result.add(
            HomeOtherItem(
                action = Action.RateUs,
                imageRes = R.drawable.ic_home_other_rate_us,
                title = TextResource(R.string.feature_home_card_title_rate_us)
            )
        )

        if (legacyFeatures.isFeatureEnabled("debug")) {
            result.add(
                HomeOtherItem(
                    action = Action.DebugMenu,
                    imageRes = R.drawable.ic_home_other_debug,
                    title = TextResource(R.string.debug_menu)
                )
            )
        }

        return result
    }

}
