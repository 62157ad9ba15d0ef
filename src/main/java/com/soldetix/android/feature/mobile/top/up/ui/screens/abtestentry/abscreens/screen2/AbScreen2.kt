/*
 * Shows a screen with scrollable promotional content and a primary button floating over its bottom
 * edge. The button's measured height plus its bottom padding is kept in Compose state and passed
 * down to AbScreen2Content, which reserves that much empty space at the end of its list so the
 * last item can scroll clear of the button. The value starts at zero and is filled in after the
 * first layout pass, which triggers a recomposition of the content.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
 * Gap between the button and the bottom of the screen; it is also added to the reserved height,
 * since the list must clear both.
 */
private val BUTTON_BOTTOM_PADDING = 32.dp
/**
 * Raises the button layer above the list so scrolled content passes beneath it.
 */
private const val BUTTON_Z_INDEX = 1f

@Composable
fun AbScreen2(
    onSendMobileTopUpClick: () -> Unit,
) {
    // Captured for converting the measured pixel height to dp.
    val density = LocalDensity.current

    // Height reserved at the end of the list for the floating button
    var calculatedButtonHeight by remember { mutableStateOf(0.dp) }

    Box(modifier = Modifier.fillMaxSize()) {
        AbScreen2Content(calculatedButtonHeight)

        // Fills the whole screen so that BottomCenter alignment pins the button to the bottom
        // edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = BUTTON_BOTTOM_PADDING)
                .zIndex(BUTTON_Z_INDEX),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Keyed on density so the px-to-dp conversion is rebuilt if density changes. For
            // example, a 48.dp button gives 48 + 32 = 80.dp of reserved space.
            val onGloballyPositioned = remember(density) {
                { layoutCoordinates: LayoutCoordinates ->
                    with(density) {
                        calculatedButtonHeight =
                            layoutCoordinates.size.height.toDp() + BUTTON_BOTTOM_PADDING
                    }
                }
            }

            YollaButtonPrimary(
                text = stringResource(R.string.mobile_top_up_send_mobile_top_up),
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned(onGloballyPositioned),
                onClick = onSendMobileTopUpClick,
            )
        }
    }
}

@Preview
@Composable
private fun Prev1() {
    MainTheme {
        AbScreen2(onSendMobileTopUpClick = {})
    }
}
