/*
 * Holds one composable lambda that draws the regular recents item. It uses fixed sample values, no
 * pinned plans and an empty call-again callback.
 */
package com.soldetix.android.feature.recents.ui.ui.components

import androidx.compose.runtime.Composable

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.recents.ui.ui.RecentsUIState

import java.time.LocalDateTime

internal object ComposableSingletonsRecentsItemRegular {
    /**
     * Matches the embedded-screen sample except that cost reads 0.28$. The date again comes from
     * LocalDateTime.now() on every run, apart from the fixed time text.
     */
    val lambda1: @Composable () -> Unit = {
        RecentsItemRegular(
            item = RecentsUIState.RecentsUiItem(
                id = "",
                contactId = -1L,
                date = LocalDateTime.now(),
                time = "12:24",
                countryCode = "",
                ePhoneNumber = null,
                initials = "NS",
                displayName = "Name Surname",
                type = "Mobile",
                description = TextResource("mobile"),
                fullTitle = TextResource("Outgoing call"),
                canBeCalled = false,
                canCopyNumber = true,
                isInFavorite = true,
                isValidNumber = false,
                isCallIncoming = true,
                hasCallAgain = RecentsUIState.RecentsUiItem.SubscriptionUsed.NO,
                duration = TextResource("15 min"),
                cost = TextResource("0.28$")
            ),
            pinnedPlans = emptyList(),
            onCallAgainAuthorized = { }
        )
    }
}
