/*
 * Draws a styled text input in Jetpack Compose, with optional trailing controls, content beneath
 * the field, and helper or error text below it. YollaTextField works out the shape, colours and
 * clear-button visibility, then hands off to one of two paths. Without endActionContent it uses a
 * Material3 OutlinedTextField. With endActionContent it uses YollaTextFieldWithEndAction, which
 * overlays a measured Row of controls on a BasicTextField. Both paths share one
 * MutableInteractionSource, so focus read in the outer function tracks the inner field. The clear
 * button and error icon composables are reused by both paths and by the previews at the end.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaDimensions
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaInputColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * The field is fully controlled: it shows only the value passed in, and every edit, including the
 * clear button's empty string, goes out through onValueChange. When singleLine is true, maxLines
 * is forced to 1 on both paths. Setting error hides supportingText and errorExplanationText.
 */
@Composable
fun YollaTextField(
    value: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    showPlaceholder: Boolean = true,
    error: YollaTextFieldError? = null,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    supportingText: String? = null,
    errorExplanationText: String? = null,
    bottomContent: @Composable (() -> Unit)? = null,
    endActionContent: @Composable (() -> Unit)? = null,
    onValueChange: (String) -> Unit,
) {
    // The remembered source survives recomposition and is the same instance handed to the inner
    // field, so isFocused reflects that field's real focus state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // This flag drives the clear button, not the hint. For example, take value "Rossy",
    // showPlaceholder true and an unfocused field: the end-action path shows the button and the
    // plain path does not. An empty value hides it on both paths.
    val isShowPlaceholder = if (endActionContent != null) {
        showPlaceholder && value.isNotEmpty()
    } else {
        showPlaceholder && isFocused && value.isNotEmpty()
    }

    // With bottomContent present, only the top corners are rounded and the bottom corners stay
    // square where the bottom content follows.
    val shape = if (bottomContent == null) {
        RoundedCornerShape(10.dp)
    } else {
        RoundedCornerShape(
            topStart = 10.dp,
            topEnd = 10.dp
        )
    }

    // Only the cursor takes the error colour. The borders are transparent in every state and the
    // container is YollaInputColors.bg in all four states, so disabled or error states change
    // neither outline nor background.
    val indicatorColor = if (error == null) {
        YollaTextColors.accent
    } else {
        YollaTextColors.error
    }

    val colors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = YollaInputColors.bg,
        unfocusedContainerColor = YollaInputColors.bg,
        disabledContainerColor = YollaInputColors.bg,
        errorContainerColor = YollaInputColors.bg,
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent,
        errorBorderColor = Color.Transparent,
        cursorColor = indicatorColor,
    )

    // The caller's modifier sizes and places this column, and the field inside fills the column's
    // width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (endActionContent != null) {
            YollaTextFieldWithEndAction(
                value = value,
                interactionSource = interactionSource,
                hint = hint,
                error = error,
                singleLine = singleLine,
                maxLines = maxLines,
                enabled = enabled,
                onValueChange = onValueChange,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                showClearButton = isShowPlaceholder,
                endActionContent = endActionContent,
                shape = shape,
                colors = colors
            )
        } else {
            // isError is hard-coded to false on this path, so Material's own error styling never
            // applies here. Errors show only through the trailing icon, the cursor colour and the
            // animated text below.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = value,
                onValueChange = onValueChange,
                enabled = enabled,
                readOnly = false,
                textStyle = YollaTextStyles.headlineM(YollaTextColors.primary),
                placeholder = {
                    if (hint != null) {
                        Text(
                            text = hint,
                            modifier = Modifier.fillMaxWidth(),
                            softWrap = false,
                            maxLines = 1,
                            style = YollaTextStyles.headlineM(YollaTextColors.muted),
                        )
                    }
                },
                trailingIcon = when {
                    // The error icon takes priority over the clear button, so while error is set
                    // the clear button is hidden even for focused, non-empty text.
                    error != null -> { { YollaTextFieldErrorIcon() } }
                    isShowPlaceholder -> {
                        { YollaTextFieldClearButton(onClick = { onValueChange("") }) }
                    }
                    else -> {
                        // A null trailing icon leaves the trailing slot empty.
                        null
                    }
                },
                isError = false,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = if (singleLine) 1 else maxLines,
                interactionSource = interactionSource,
                shape = shape,
                colors = colors,
            )
        }

        // bottomContent sits directly under the field, before any supporting or error text.
        if (bottomContent != null) {
            bottomContent()
        }

        // The 8dp spacer plus the 4dp top padding leaves 12dp between the field and the supporting
        // text.
        if (supportingText != null && error == null) {
            VerticalSpacer(8.dp)
            Text(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 4.dp
                ),
                text = supportingText,
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
        }
        // The block is visible when either error or errorExplanationText is set, and it slides in
        // and out with a low-stiffness spring. At most one of its two Texts renders, because the
        // explanation requires error == null. The explanation carries its own 16dp padding inside
        // this 16dp, so it starts 32dp in while error text starts 16dp in.
        AnimatedVisibility(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 4.dp
            ),
            visible = error != null || errorExplanationText != null,
            enter = slideInVertically(animationSpec = spring(stiffness = Spring.StiffnessLow)),
            exit = slideOutVertically(animationSpec = spring(stiffness = Spring.StiffnessLow)),
        ) {
            // error.text is drawn in the error colour. Supporting text was already suppressed
            // above for this case.
            if (error != null) {
                Text(
                    text = error.text,
                    style = YollaTextStyles.bodyM(YollaTextColors.error)
                )
            }

            // The explanation appears only when there is no error.
            if (errorExplanationText != null && error == null) {
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 4.dp
                    ),
                    text = errorExplanationText,
                    style = YollaTextStyles.bodyM(YollaTextColors.secondary),
                )
            }
        }
    }
}

/**
 * Builds the field from a BasicTextField with the Material outlined decoration and container, then
 * stacks a Row of trailing controls over its end inside a Box. The Row's measured width is fed
 * back into the field's end content padding, which keeps the typed text clear of the controls.
 */
@Composable
private fun YollaTextFieldWithEndAction(
    value: String,
    interactionSource: MutableInteractionSource,
    hint: String?,
    error: YollaTextFieldError?,
    singleLine: Boolean,
    maxLines: Int,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    showClearButton: Boolean,
    endActionContent: @Composable () -> Unit,
    shape: Shape,
    colors: TextFieldColors,
) {
    // Density converts the Row's pixel width into dp for the padding calculation.
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current

    // This starts at 0dp, so the first frame reserves no room for the Row. Once the Row is
    // positioned, its width is written here and the state change triggers a recomposition with the
    // wider padding.
    var trailingContentWidth by remember { mutableStateOf(0.dp) }

    // The start, top and bottom padding keep the Material defaults, and only the end is widened.
    // For example, with an end padding of 16dp and a Row 72dp wide, the text's end padding becomes
    // 16 + 72 + 8 = 96dp.
    val contentPadding = OutlinedTextFieldDefaults.contentPadding()
    val endPadding = contentPadding.calculateEndPadding(layoutDirection)
    // The same 8dp is used between items inside the Row, as well as between the Row and the text.
    val additionalSpacing = 8.dp
    // Reserve room at the end of the text for the trailing row measured below
    val textFieldContentPadding = PaddingValues(
        start = contentPadding.calculateStartPadding(layoutDirection),
        top = contentPadding.calculateTopPadding(),
        end = endPadding + trailingContentWidth + additionalSpacing,
        bottom = contentPadding.calculateBottomPadding()
    )

    // The same rule as in YollaTextField, applied here through cursorBrush because BasicTextField
    // takes a brush rather than a TextFieldColors cursor colour.
    val indicatorColor = if (error == null) {
        YollaTextColors.accent
    } else {
        YollaTextColors.error
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Unlike the OutlinedTextField path, this decoration box and container receive isError =
        // error != null. They use the error entries of colors, which were set to the same
        // background and transparent border as the normal state.
        BasicTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            textStyle = YollaTextStyles.headlineM(YollaTextColors.primary),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(indicatorColor),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = error != null,
                    placeholder = {
                        if (hint != null) {
                            // The decoration box shows this hint only while the value is empty,
                            // and it is clipped to one line.
                            Text(
                                text = hint,
                                modifier = Modifier.fillMaxWidth(),
                                softWrap = false,
                                maxLines = 1,
                                style = YollaTextStyles.headlineM(YollaTextColors.muted),
                            )
                        }
                    },
                    colors = colors,
                    contentPadding = textFieldContentPadding,
                    container = {
                        OutlinedTextFieldDefaults.Container(
                            enabled = enabled,
                            isError = error != null,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = shape
                        )
                    }
                )
            },
        )

        // The Row is aligned to the Box's vertical centre at the end and padded by the field's own
        // end padding. onGloballyPositioned comes after that padding, so the recorded width covers
        // only the Row's content, and the padding is added back separately above.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.CenterEnd)
                .padding(end = endPadding)
                .onGloballyPositioned { coordinates ->
                    trailingContentWidth = with(density) { coordinates.size.width.toDp() }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items appear in the order clear button, error icon, end action, each of the first
            // two followed by an 8dp gap. Unlike the plain path, the clear button and error icon
            // can both show at once here.
            if (showClearButton) {
                YollaTextFieldClearButton(
                    onClick = { onValueChange("") },
                )
                HorizontalSpacer(additionalSpacing)
            }
            // The error icon is added alongside, not instead of, the clear button.
            if (error != null) {
                YollaTextFieldErrorIcon()
                HorizontalSpacer(additionalSpacing)
            }
            // The caller's action is always the last item, nearest the field's end edge.
            endActionContent()
        }
    }
}

/**
 * The whole image is the tap target. The button holds no state, so callers decide what a tap does,
 * and both paths above emit an empty string.
 */
@Composable
fun YollaTextFieldClearButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(R.drawable.ic_clear),
        contentDescription = "Clear",
        modifier = modifier.clickable(onClick = onClick),
    )
}

/**
 * The icon only displays; it has no click handling.
 */
@Composable
fun YollaTextFieldErrorIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        modifier = modifier,
        painter = painterResource(R.drawable.ic_error),
        contentDescription = "Error"
    )
}

/**
 * These fixed strings are shared by every preview below.
 */
private const val TEXT_FIELD_PREVIEW_HINT = "Name"
private const val TEXT_FIELD_PREVIEW_VALUE = "Rossy"
private const val TEXT_FIELD_PREVIEW_ERROR = "Error"

/**
 * With showPlaceholder false no clear button appears, and with no error the supporting text is
 * shown.
 */
@Preview(name = "12. Text Field")
@Composable
private fun TextFieldPreview() = MainTheme {
    YollaTextField(
        hint = TEXT_FIELD_PREVIEW_HINT,
        value = TEXT_FIELD_PREVIEW_VALUE,
        modifier = Modifier.padding(all = YollaDimensions.spacingM),
        supportingText = "Type your text",
        showPlaceholder = false,
        onValueChange = { _ -> }
    )
}

/**
 * The plain path shows the error icon as its trailing icon and the error text below, with no
 * supporting text.
 */
@Preview(name = "13. Text Field with error")
@Composable
private fun TextFieldWithErrorPreview() = MainTheme {
    YollaTextField(
        hint = TEXT_FIELD_PREVIEW_HINT,
        value = TEXT_FIELD_PREVIEW_VALUE,
        modifier = Modifier.padding(all = YollaDimensions.spacingM),
        error = YollaTextFieldError(text = TEXT_FIELD_PREVIEW_ERROR),
        onValueChange = { _ -> }
    )
}

/**
 * The explanation shows with no error, indented 32dp and in the secondary colour.
 */
@Preview(name = "14. Text Field with explanation text")
@Composable
private fun TextFieldWithExplanationTextPreview() = MainTheme {
    YollaTextField(
        hint = TEXT_FIELD_PREVIEW_HINT,
        value = TEXT_FIELD_PREVIEW_VALUE,
        errorExplanationText = "Explanation text",
        modifier = Modifier.padding(all = YollaDimensions.spacingM),
        onValueChange = { _ -> }
    )
}

/**
 * Passing bottomContent squares the field's bottom corners, and the button is placed right under
 * it.
 */
@Preview(name = "15. Text Field with button")
@Composable
private fun TextFieldWithBottomContentPreview() = MainTheme {
    YollaTextField(
        hint = TEXT_FIELD_PREVIEW_HINT,
        value = TEXT_FIELD_PREVIEW_VALUE,
        modifier = Modifier.padding(all = YollaDimensions.spacingM),
        bottomContent = {
            YollaActionButtonSmall(
                icon = YollaIcons.SUBMIT,
                modifier = Modifier.fillMaxWidth(),
                onClick = {}
            )
        },
        onValueChange = { _ -> }
    )
}

/**
 * endActionContent routes this preview through YollaTextFieldWithEndAction, and showPlaceholder
 * false keeps the clear button out of the trailing Row.
 */
@Preview(name = "15. Text Field with icon button")
@Composable
private fun TextFieldWithTrailingButtonPreview() = MainTheme {
    YollaTextField(
        hint = TEXT_FIELD_PREVIEW_HINT,
        value = TEXT_FIELD_PREVIEW_VALUE,
        modifier = Modifier.padding(all = YollaDimensions.spacingM),
        showPlaceholder = false,
        endActionContent = {
            YollaActionButtonSmall(
                icon = YollaIcons.SUBMIT,
                onClick = {}
            )
        },
        onValueChange = { _ -> }
    )
}

/**
 * With an error on the end-action path, the Row shows the error icon, an 8dp gap, then the action,
 * and the error text animates in below.
 */
@Preview(name = "15. Text Field with icon button and error")
@Composable
private fun TextFieldWithTrailingButtonAndErrorPreview() = MainTheme {
    YollaTextField(
        hint = TEXT_FIELD_PREVIEW_HINT,
        value = TEXT_FIELD_PREVIEW_VALUE,
        modifier = Modifier.padding(all = YollaDimensions.spacingM),
        showPlaceholder = false,
        error = YollaTextFieldError(text = TEXT_FIELD_PREVIEW_ERROR),
        endActionContent = {
            YollaActionButtonSmall(
                icon = YollaIcons.SUBMIT,
                onClick = {}
            )
        },
        onValueChange = { _ -> }
    )
}
