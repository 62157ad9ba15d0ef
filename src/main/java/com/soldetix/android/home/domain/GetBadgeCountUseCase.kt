/*
 * Turns four sources into a badge count of how many kinds of item need attention, not the sum of
 * their counts. combine emits only after every source has emitted at least once, and then again on
 * any later change.
 */
package com.soldetix.android.home.domain

import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetBadgeCountUseCase(
    userFeature: UserFeature,
    legacySettingsFeature: LegacySettingsFeature,
    intercomFeature: IntercomFeature,
    clevertapFeature: ClevertapFeature,
) {
    private val badgeCounter = combine(
        userFeature.user,
        legacySettingsFeature.bonusesCounter,
        intercomFeature.unreadMessagesCount,
        clevertapFeature.state,
    ) { user, bonuses, unreadIntercom, state ->
        val emailConfirmation = if (!user.isEmailVerified) 1 else 0
        // Each term is 0 or 1, so the result ranges from 0 to 4. For example, a verified email, 5
        // bonuses, 3 unread messages and no other unread messages give 0 + 1 + 1 + 0 = 2.
        val bonusesCount = if (bonuses > 0) 1 else 0
        val unreadIntercomCount = if (unreadIntercom > 0) 1 else 0
        val unreadClevertapCount = if (state.unreadMessagesCount > 0) 1 else 0
        emailConfirmation + bonusesCount + unreadIntercomCount + unreadClevertapCount
    }

    /**
     * Returns the same cold flow each time, so each collector runs its own combine over the four
     * sources.
     */
    fun getBadgeCounter(): Flow<Int> = badgeCounter
}
