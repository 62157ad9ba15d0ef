/*
 * Renders an empty-state messaging screen: a top bar with a back action and a send icon, a
 * full-width primary button pinned to the bottom, and an empty body on the surface0 background.
 * The send icon and the bottom button both call onContinueClick, so either one leads to the same
 * next step. Navigation belongs to the caller through both callbacks. A preview draws the screen
 * inside MainTheme with no-op callbacks.
 */
package com.soldetix.android.sms.ui.screens.nomessages

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

import com.soldetix.android.sms.impl.R

/**
 * Holds no state of its own, so recomposition only depends on the two callbacks passed in.
 */
@Composable
fun NoMessagesView(
    onContinueClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            YollaTopBar(
                title = stringResource(id = R.string.sms_feature_title_message),
                onBackClick = onBackClick,
                actions = {
                    IconButton(onClick = onContinueClick) {
                        // With a null contentDescription, accessibility services get no label for
                        // this icon, but tapping it still fires onContinueClick.
                        Icon(
                            painter = painterResource(id = com.soldetix.android.base.R.drawable.ic_outline_send_24),
                            contentDescription = null
                        )
                    }
                }
            )
        },
        bottomBar = {
            YollaButtonPrimary(
                text = stringResource(id = R.string.sms_feature_button_try_now),
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 31.dp
                    )
                    .fillMaxWidth(),
                onClick = onContinueClick
            )
        },
        containerColor = YollaSurfaceColors.surface0,
        content = {

        },
    )

}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        NoMessagesView(
            onContinueClick = {},
            onBackClick = {}
        )
    }
}
