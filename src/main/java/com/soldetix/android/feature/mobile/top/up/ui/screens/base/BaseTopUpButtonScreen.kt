/*
 * Wraps BaseTopUpScreen with a full-width primary button pinned to the bottom, drawn over the
 * caller's content. The button reports its measured height plus bottom padding through the
 * onGloballyPositioned callback. That value is stored in remembered state, passed to content and
 * sent to onButtonHeightCalculated. Content can then reserve space so its lower part is not hidden
 * by the button.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.onGloballyPositioned
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Lifts the button off the bottom edge and is added to the measured height, so the reported space
 * covers the gap too.
 */
private val BUTTON_BOTTOM_PADDING = 32.dp
/**
 * Keeps the button box drawn above content siblings, which stay at the default z-index of 0.
 */
private const val BUTTON_Z_INDEX = 1f

@Composable
fun BaseTopUpButtonScreen(
    title: String,
    buttonText: String,
    state: ButtonState = ButtonState.NORMAL,
    onButtonClick: () -> Unit,
    onBackClick: () -> Unit,
    onButtonHeightCalculated: (Dp) -> Unit = {},
    flow: Flow<BaseTopUpSideEffect> = emptyFlow(),
    content: @Composable (buttonHeight: Dp) -> Unit,
) {
    val density = LocalDensity.current
    // Starts at 0.dp, so content first composes with no reserved space and only gets the real
    // height after layout and recomposition.
    var calculatedButtonHeight by remember { mutableStateOf(0.dp) }

    BaseTopUpScreen(
        title = title,
        onBackClick = onBackClick,
        flow = flow
    ) {
            // Content fills the same area as the overlaid button, so it must use buttonHeight for
            // its own bottom spacing.
            content(calculatedButtonHeight)

            // Кнопка внизу
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = BUTTON_BOTTOM_PADDING)
                    .zIndex(BUTTON_Z_INDEX),
                contentAlignment = Alignment.BottomCenter
            ) {
                YollaButtonPrimary(
                    text = buttonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { layoutCoordinates ->
                            calculatedButtonHeight = with(density) { layoutCoordinates.size.height.toDp() } + BUTTON_BOTTOM_PADDING
                            // A button measured at 48dp reports 48 + 32 = 80dp. The callback runs
                            // again on each repositioning, not just once.
                            onButtonHeightCalculated(calculatedButtonHeight)
                        },
                    state = state,
                    onClick = onButtonClick
                )
            }
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFF121212
)
@Composable
private fun Prev1() {
    MainTheme {
        // The preview ignores buttonHeight, so the sample content reserves no space for the
        // button.
        BaseTopUpButtonScreen(
            title = "Test title",
            buttonText = "Текст кнопки",
            state = ButtonState.NORMAL,
            onButtonClick = {},
            onBackClick = {}
        ) { buttonHeight ->
            SampleContent()
        }
    }
}

@Composable
private fun SampleContent() {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Sample content",
                style = YollaTextStyles.headlineM(YollaTextColors.secondary)
            )
        }
}
