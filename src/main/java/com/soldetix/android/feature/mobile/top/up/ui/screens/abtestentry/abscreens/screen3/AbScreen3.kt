/*
 * Shows a full-screen layout in which a scrolling list sits under a primary send button pinned to
 * the bottom center. The button reports its measured height plus its bottom padding into
 * remembered state. That value is passed to the list so it can reserve the same space at its end.
 * On the first frame the height is 0.dp, so the reserved space grows only after the button has
 * been placed once.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.strings.R

/**
 * Keeps the button drawn above the list, which is declared first in the same Box and would
 * otherwise be under it only by order.
 */
private const val BUTTON_Z_INDEX = 1f
private val BUTTON_BOTTOM_PADDING = 32.dp

@Composable
fun AbScreen3(
    onSendMobileTopUpClick: () -> Unit
) {
    val localDensity = LocalDensity.current
    // Holds 0.dp until the button is first positioned; each update recomposes the list with the
    // new spacer height.
    val buttonHeight = remember { mutableStateOf(0.dp) }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        AbScreen3Content(
            buttonHeight = buttonHeight.value
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = BUTTON_BOTTOM_PADDING)
                .zIndex(BUTTON_Z_INDEX),
            contentAlignment = Alignment.BottomCenter
        ) {
            YollaButtonPrimary(
                text = stringResource(R.string.mobile_top_up_send_mobile_top_up),
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates: LayoutCoordinates ->
                        buttonHeight.value = with(localDensity) {
                            // Converts the pixel height to dp with the current density and adds
                            // the bottom gap, e.g. 120 px at density 2.5 gives 48.dp + 32.dp =
                            // 80.dp, so the last list item can scroll clear of both the button and
                            // the space below it.
                            coordinates.size.height.toDp() + BUTTON_BOTTOM_PADDING
                        }
                    },
                onClick = onSendMobileTopUpClick
            )
        }
    }
}

/**
 * Renders the screen with a click handler that does nothing.
 */
@Preview
@Composable
private fun Prev1() {
    MainTheme {
        AbScreen3(
            onSendMobileTopUpClick = {}
        )
    }
}
