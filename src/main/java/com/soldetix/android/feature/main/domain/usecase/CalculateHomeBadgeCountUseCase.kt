/*
 * Combines the user, bonus counter, Intercom unread count and CleverTap state flows into one badge
 * number for the home screen. Each source adds at most one, so the result stays between 0 and 4
 * however many messages or bonuses are pending.
 */
package com.soldetix.android.feature.main.domain.usecase

import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class CalculateHomeBadgeCountUseCase(
    private val userFeature: UserFeature,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val intercomFeature: IntercomFeature,
    private val clevertapFeature: ClevertapFeature,
) {

    /**
     * combine emits only after every source has emitted once, then recomputes on any later change.
     */
    operator fun invoke(): Flow<Int> = combine(
        userFeature.user,
        legacySettingsFeature.bonusesCounter,
        intercomFeature.unreadMessagesCount,
        clevertapFeature.state,
    ) { user, bonusesCounter, unreadIntercomCount, clevertapState ->
        var counter = 0
        if (!user.isEmailVerified) counter++
        if (bonusesCounter > 0) counter++
        if (unreadIntercomCount > 0) counter++
        if (clevertapState.unreadMessagesCount > 0) counter++

        counter
    }
}
