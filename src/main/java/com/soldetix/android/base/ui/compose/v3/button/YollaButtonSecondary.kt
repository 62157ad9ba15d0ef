/*
 * Draws a secondary-styled button. It builds a row from an optional leading icon, a single-line
 * label and an optional trailing icon, then hands that row to a slot composable. The slot only
 * swaps in secondary colors and leaves shape, height, padding, enabled and loading handling to
 * YollaButtonPrimarySlot. YollaButtonSecondary reads the content color itself, so the label
 * matches the colors the slot uses by default. A preview stacks six variants in a column.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
 * Callers pass a label and drawable ids. The size token is turned into a Dp corner radius, and the
 * default padding is 24dp on the left and right. Icons get a null content description, so only the
 * label text carries meaning for accessibility services.
 */
@Composable
public fun YollaButtonSecondary(
    name: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    state: ButtonState = ButtonState.NORMAL,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    padding: PaddingValues = PaddingValues(horizontal = 24.dp),
    size: YollaRadiusSize = YollaRadiusSize.S,
    onClick: () -> Unit,
){
    // Colors are read here only to tint the label. The slot gets no colors argument and falls back
    // to the same secondaryButtonColors() default, so the two agree only while that default stays
    // the same.
    val colors = YollaButtonDefaults.secondaryButtonColors()
    val contentColor = colors.contentColor
    YollaButtonSecondarySlot(
        onClick = onClick,
        modifier = modifier,
        radius = size.value,
        padding = padding,
        enabled = enabled,
        state = state
    ) {
        // The spacer is added only with its icon, so a label-only button has no stray 8dp gap.
        if (leadingIcon != null) {
            Image(
                painter = painterResource(leadingIcon),
                contentDescription = null,
            )
            HorizontalSpacer(width = 8.dp)
        }
        // maxLines = 1 keeps the label on one line inside the slot's 56dp default height, so a
        // long name is clipped instead of wrapped.
        Text(
            text = name,
            style = YollaTextStyles.headlineMAccent(color = contentColor),
            maxLines = 1
        )
        // This mirrors the leading case, with the spacer placed before the icon so the gap sits
        // between the label and the icon.
        if (trailingIcon != null) {
            HorizontalSpacer(width = 8.dp)
            Image(painter = painterResource(trailingIcon), contentDescription = null)
        }
    }
}

/**
 * This is the lower-level form that takes any row content. Height defaults to 56dp and radius to
 * the S token.
 */
@Composable
public fun YollaButtonSecondarySlot(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    state: ButtonState = ButtonState.NORMAL,
    padding: PaddingValues = PaddingValues(),
    radius: Dp = YollaRadiusSize.S.value,
    height: Dp = 56.dp,
    colors: YollaButtonColors = YollaButtonDefaults.secondaryButtonColors(),
    onClick: () -> Unit,
    content: @Composable() (RowScope.() -> Unit),
    ) {
    // The arguments are positional, so their order must match YollaButtonPrimarySlot's parameter
    // list. Reordering same-typed parameters there, such as radius and height (both Dp), would
    // still compile but silently swap the values.
    YollaButtonPrimarySlot(modifier, enabled, state, padding, radius, height, colors, onClick, content)
}


// region Preview
@Preview(showBackground = false, backgroundColor = 0xFFE7E7E7, widthDp = 400)
@Composable
private fun YollaButtonSecondaryPreview() {
    // MainTheme wraps the previews so the buttons render under the app theme.
    MainTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            YollaButtonSecondary(
                name = "Secondary",
                enabled = true,
                onClick = {},
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            )
            YollaButtonSecondary(
                name = "Secondary",
                enabled = false,
                onClick = {},
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            )
            // The LOADING case leaves enabled at its default of true, so it shows the loading look
            // on an otherwise active button.
            YollaButtonSecondary(
                name = "Secondary",
                state = ButtonState.LOADING,
                onClick = {},
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            )
            YollaButtonSecondary(
                name = "Secondary",
                leadingIcon = R.drawable.ic_info_filled,
                onClick = {},
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            )
            YollaButtonSecondary(
                name = "Secondary",
                trailingIcon = R.drawable.ic_pencil,
                onClick = {},
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            )
            // Using both icons at once shows the spacers on both sides of the label.
            YollaButtonSecondary(
                name = "Secondary",
                leadingIcon = R.drawable.ic_password_key,
                trailingIcon = R.drawable.ic_arrow_right,
                onClick = {},
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
            )
        }
    }
}
// endregion
