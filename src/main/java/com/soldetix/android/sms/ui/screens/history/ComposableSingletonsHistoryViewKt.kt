/*
 * Holds prebuilt composable lambdas for the history view: a new-message icon, a MessageCard for
 * message1, an empty slot, and a HistoryView filled with three sample messages and do-nothing
 * callbacks.
 */
package com.soldetix.android.sms.ui.screens.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.sms.impl.R

object `ComposableSingletons$HistoryViewKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.new_message),
            contentDescription = "New message",
            tint = YollaIconColors.primary,
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        MessageCard(
            message1,
            {
            },
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
    }

    /**
     * lambda_3 fills this composable slot, so it draws nothing. The query callback ignores its
     * argument.
     */
    internal val lambda_4: @Composable () -> Unit = {
        HistoryView(
            HistoryUiState(listOf(message1, message2, message3)),
            lambda_3,
            {},
            {
            },
            { query ->
            },
            {
            },
        )
    }
}
