/*
 * Draws a circular avatar of a fixed size, 36.dp unless overridden, holding text, a drawable, any
 * Coil model or an image URI. Every overload builds a Box of the requested size with a circular
 * background and centres its content. YollaAvatarByContactInfo picks one of those overloads from
 * the contact data it gets. The previews show the URI, text and drawable variants inside
 * MainTheme.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaAvatarColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Only the no-contact fallback in YollaAvatarByContactInfo uses this fixed background.
 */
private val NoContactAvatarBackgroundColor = Color(0xFFDBBFFF)

@Composable
fun YollaAvatar(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = YollaAvatarColors.bg,
    textColor: Color = YollaTextColors.inverted,
    size: Dp = 36.dp
) {
    Box(
        modifier = modifier
            .size(size)
            .background(color = backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = YollaTextStyles.headlineM(textColor)
        )
    }
}

/**
 * imageSize lets the drawable be smaller than the circle and stay centred; it defaults to the full
 * size.
 */
@Composable
fun YollaAvatar(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    size: Dp = 36.dp,
    imageSize: Dp = size
) {
    Box(
        modifier = modifier
            .size(size)
            .background(color = backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.size(imageSize)
        )
    }
}

/**
 * The model is passed to Coil's AsyncImage as it is. Unlike the imageUri overload, this one adds
 * no fill, clip or scale modifiers.
 */
@Composable
fun YollaAvatar(
    model: Any,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    size: Dp = 36.dp
) {
    Box(
        modifier = modifier
            .size(size)
            .background(color = backgroundColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(model = model, contentDescription = null)
    }
}

@Composable
fun YollaAvatar(
    imageUri: String,
    modifier: Modifier = Modifier,
    size: Dp = 36.dp
) {
    Box(
        modifier = modifier
            .size(size)
            .background(color = Color.Transparent, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The image fills the box and is clipped to the circle. ContentScale.Fit keeps the whole
        // image visible, so a non-square image leaves transparent bands inside the circle.
        AsyncImage(
            model = imageUri,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape),
            contentScale = ContentScale.Fit
        )
    }
}

// Prefers the image, then the text, and falls back to the no-contact icon.
@Composable
fun YollaAvatarByContactInfo(
    imageUri: String?,
    text: String?,
    modifier: Modifier = Modifier,
    size: Dp = 36.dp
) {
    // Only null decides the branch. A non-null imageUri wins even when text is also given, and the
    // text is then ignored.
    if (imageUri != null) {
        YollaAvatar(
            imageUri = imageUri,
            modifier = modifier,
            size = size
        )
    } else if (text != null) {
        // The named argument picks the text overload. It and the imageUri overload both take a
        // single leading String, so a positional call would not choose between them.
        YollaAvatar(
            text = text,
            modifier = modifier,
            size = size
        )
    } else {
        // The icon is drawn at half the circle's size. With the default 36.dp, that is an 18.dp
        // icon centred in the circle.
        YollaAvatar(
            resId = R.drawable.ic_avatar_no_contact,
            modifier = modifier,
            backgroundColor = NoContactAvatarBackgroundColor,
            size = size,
            imageSize = size / 2
        )
    }
}

@Preview
@Composable
private fun Preview1() {
    MainTheme {
        YollaAvatar(modifier = Modifier, imageUri = "")
    }
}

@Preview
@Composable
private fun Preview2() {
    MainTheme {
        YollaAvatar(modifier = Modifier, text = "AB")
    }
}

@Preview
@Composable
private fun PreviewNoContact() {
    MainTheme {
        // This preview uses the drawable overload's defaults: an unspecified background and a
        // full-size icon. The fallback path instead sets its own background and a half-size icon.
        YollaAvatar(modifier = Modifier, resId = R.drawable.ic_avatar_no_contact)
    }
}
