/*
 * Defines three composable lambdas for the incoming call screen: a 62 dp decline icon, a 62 dp
 * answer icon, and a sample IncomingCallView. Each one is created once when the object
 * initializes, and the same instance is reused afterward.
 */
package com.soldetix.android.feature.call.ui.ui.incomingreceived

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soldetix.android.feature.call.ui.impl.R

/**
 * Shared composable lambdas used by IncomingCallView.
 */
object ComposableSingletons {

    @Suppress("ktlint:standard:backing-property-naming")
    object IncomingCallViewKt {
        /**
         * Both icon lambdas use the same 62 dp size, so change them together to keep the decline
         * and answer icons matched.
         */
        internal val lambda1: @Composable () -> Unit = @Composable {
            Image(
                painter = painterResource(id = R.drawable.terminate_call),
                contentDescription = "Terminate call",
                modifier = Modifier.size(62.dp)
            )
        }
        internal val lambda2: @Composable () -> Unit = @Composable {
            Image(
                painter = painterResource(id = R.drawable.accept_call),
                contentDescription = "Answer",
                modifier = Modifier.size(62.dp)
            )
        }
        // Sample content for the preview
        internal val lambda3: @Composable () -> Unit = @Composable {
            // The sample state is built from only a contact name and a number, and both callbacks
            // do nothing, so taps here have no effect.
            IncomingCallView(
                state = IncomingCallState(contactName = "Test", number = "+15550100000"),
                onAcceptCallClick = { },
                onDeclineCallClick = { }
            )
        }
    }
}
