/*
 * Stores the chat view's fixed composable lambdas as fields of one object, so each lambda is built
 * once and every caller gets the same instance. They draw a tinted menu icon, a delete-history
 * label in the error text color with its image, a message card for message1, and a send block with
 * no-op callbacks, while the last two draw nothing.
 */
package com.soldetix.android.sms.ui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.sms.impl.R

object `ComposableSingletons$ChatViewKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.additional_menu),
            contentDescription = "Menu",
            tint = YollaIconColors.primary
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        Text(
            stringResource(R.string.sms_feature_delete_message_history),
            color = YollaTextColors.error
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.delete_message_history),
            contentDescription = "Delete"
        )
    }

    /**
     * The trailing empty lambda leaves the card's callback with no effect.
     */
    internal val lambda_4: @Composable () -> Unit = {
        MessageCard(message1) {}
    }

    // The fifth argument is left at its default value
    internal val lambda_5: @Composable () -> Unit = {
        SendMessageBlock("Hey, ho", "67/160", "\$0.15", true, onMessageChange = {}) {}
    }

    internal val lambda_6: @Composable () -> Unit = {}

    internal val lambda_7: @Composable () -> Unit = {}
}
