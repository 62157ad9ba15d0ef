package com.soldetix.android.ui.profile.screens.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.soldetix.android.screens.amount.TopUpAmountScreen
import com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.DeleteAccountEnterPinCodeScreen
import com.soldetix.android.ui.profile.screens.notifications.ui.NotificationsScreen

// Destination content: notifications screen.
internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        NotificationsScreen()
    }

// Destination content: PIN code entry for account deletion.
internal val lambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        DeleteAccountEnterPinCodeScreen()
    }

// Destination content: top-up amount selection, driven by the route's token id.
internal val lambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry ->
        val route: Destination.TopUpAmountSelection = backStackEntry.toRoute<Destination.TopUpAmountSelection>()
        TopUpAmountScreen(
            route.tokenId,
        )
    }
