/*
 * Draws a primary button in two layers. YollaButtonPrimary lays out an optional leading icon, a
 * single-line label and an optional trailing icon, then hands that row to YollaButtonPrimarySlot
 * as its content. The slot wraps any row content in a Material3 Button with a 56dp default height.
 * It keeps its own interaction source so the container colour can follow the pressed state, sets
 * every elevation to zero, and replaces the content with a progress spinner while state is
 * LOADING. Three previews render the labelled, loading and slot paths inside MainTheme.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonDefaults
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize

/**
 * The size parameter is only used for its value, which becomes the corner radius. The default
 * padding is horizontal only, so the vertical size comes from the slot's height.
 */
@Composable
fun YollaButtonPrimary(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    state: ButtonState = ButtonState.NORMAL,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    paddingValues: PaddingValues = PaddingValues(horizontal = 24.dp),
    size: YollaRadiusSize = YollaRadiusSize.S,
    onClick: () -> Unit,
) {
    // Only contentColor is read here, to colour the label. The slot resolves its own colours
    // through the same default call.
    val colors = YollaButtonDefaults.buttonColors()

    YollaButtonPrimarySlot(
        modifier = modifier,
        enabled = enabled,
        state = state,
        paddingValues = paddingValues,
        radius = size.value,
        onClick = onClick,
    ) {
        // Icons carry no content description and sit 8dp from the label, on whichever side they
        // appear.
        if (leadingIcon != null) {
            Image(
                painter = painterResource(id = leadingIcon),
                contentDescription = null
            )
            HorizontalSpacer(8.dp)
        }

        // maxLines = 1 keeps a long label on one line inside the fixed button height.
        Text(text, maxLines = 1, style = YollaTextStyles.headlineMAccent(colors.contentColor))

        if (trailingIcon != null) {
            HorizontalSpacer(8.dp)
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = null
            )
        }
    }
}

@Composable
fun YollaButtonPrimarySlot(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    state: ButtonState = ButtonState.NORMAL,
    paddingValues: PaddingValues = PaddingValues(horizontal = 24.dp),
    radius: Dp = YollaRadiusSize.S.value,
    buttonHeight: Dp = 56.dp,
    colors: YollaButtonColors = YollaButtonDefaults.buttonColors(),
    onClick: () -> Unit,
    content: @Composable() (RowScope.() -> Unit),
) {
    // The source is remembered so it survives recomposition. It is also passed to Button below, so
    // presses on the button update isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The container colour is recomputed whenever isPressed changes, so the background itself
    // changes while the button is held.
    val defaultColor = colors.toContainerColor(isPressed)
    val isLoading = state == ButtonState.LOADING

    // While loading the button is disabled but keeps its enabled look
    val btnColor = ButtonDefaults.buttonColors(
        containerColor = defaultColor,
        contentColor = colors.contentColor,
        disabledContainerColor = if (isLoading) defaultColor else colors.disabledContainerColor,
        disabledContentColor = if (isLoading) colors.contentColor else colors.disabledContentColor
    )
    // All elevation states are zero, so the button stays flat in every interaction.
    val elevation = ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp,
    )
    val shape = RoundedCornerShape(radius)

    // enabled combines the caller's flag with the loading state. For example, enabled = true with
    // state = LOADING gives false, so onClick cannot fire while the spinner shows.
    Button(
        onClick = onClick,
        modifier = modifier.height(buttonHeight),
        enabled = enabled && !isLoading,
        shape = shape,
        colors = btnColor,
        elevation = elevation,
        border = null,
        contentPadding = paddingValues,
        interactionSource = interactionSource,
        content = {
            when (state) {
                ButtonState.NORMAL -> content()
                // The spinner is drawn in the content colour, which still looks enabled during
                // loading because of the disabled-colour override above.
                ButtonState.LOADING -> CircularProgressIndicator(
                    modifier = Modifier.size(LOADING_INDICATOR_SIZE),
                    color = colors.contentColor,
                    strokeWidth = LOADING_INDICATOR_STROKE_WIDTH
                )
            }
        },
    )
}

/**
 * The spinner is 24dp with a 2.5dp stroke, which fits within the 56dp default height.
 */
private val LOADING_INDICATOR_SIZE = 24.dp
private val LOADING_INDICATOR_STROKE_WIDTH = 2.5.dp

@Preview(showBackground = true)
@Composable
private fun YollaButtonPrimaryPreview() {
    MainTheme {
        YollaButtonPrimary(
            text = "Compose",
            modifier = Modifier.fillMaxWidth(),
            size = YollaRadiusSize.S,
            onClick = {},
            enabled = true,
            leadingIcon = R.drawable.yolla_ic_add_call,
        )
    }
}

/**
 * The label and icon are passed here but not drawn, because the LOADING branch shows only the
 * spinner.
 */
@Preview(showBackground = true)
@Composable
private fun YollaButtonPrimaryLoadingPreview() {
    MainTheme {
        YollaButtonPrimary(
            text = "Compose",
            modifier = Modifier.fillMaxWidth(),
            size = YollaRadiusSize.S,
            onClick = {},
            enabled = true,
            state = ButtonState.LOADING,
            leadingIcon = R.drawable.yolla_ic_add_call,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun YollaButtonPrimarySlotPreview() {
    MainTheme {
        // The slot defaults apply here: 56dp height, radius S and the default colours.
        YollaButtonPrimarySlot(
            enabled = true,
            modifier = Modifier.padding(1.dp),
            onClick = { },
        ) {
            Text(text = "Example Slot")
        }
    }
}
