/*
 * Draws a round 62dp call-control button. The circle is filled with the brand colour when the
 * button is active and grey otherwise, and the tint of the 36dp icon is chosen separately by the
 * inverted flag. Tap and long press go to the two callbacks. When arrowUp is given, a small arrow
 * sits at the circle's right edge and points up or down. The previews below show the combinations
 * of these flags.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.call.ui.impl.R

/**
 * A half turn flips the up-arrow drawable so it points down.
 */
private const val ARROW_ROTATION_DOWN = 180f

/**
 * Fixed grey fill for the circle whenever active is false.
 */
private val DISABLED_BACKGROUND_COLOR = Color(0xFF66727D)

@Composable
fun BottomBlockButton(
	@DrawableRes icon: Int,
	contentDescription: String,
	active: Boolean,
	inverted: Boolean,
	arrowUp: Boolean? = null,
	onClick: () -> Unit,
	onLongClick: () -> Unit = {},
) {
	// Only active decides the fill. For example, active = false with inverted = true gives a grey
	// circle holding an icon tinted with the inverted colour.
	val background = if (active) YollaIconColors.brand500 else DISABLED_BACKGROUND_COLOR
	Box(
		modifier = Modifier.size(62.dp),
		contentAlignment = Alignment.Center,
	) {
		// This box fills the 62dp outer box. clip comes before background, so the fill is drawn as
		// a circle rather than a square.
		Box(
			modifier = Modifier
				.matchParentSize()
				.clip(CircleShape)
				.background(background)
				.combinedClickable(
					onLongClick = onLongClick,
					onClick = onClick,
				),
			contentAlignment = Alignment.Center,
		) {
			// inverted picks the icon tint: the inverted icon colour when true and the accent text
			// colour when false.
			Icon(
				painter = painterResource(icon),
				contentDescription = contentDescription,
				modifier = Modifier.size(36.dp),
				tint = if (inverted) YollaIconColors.inverted else YollaTextColors.accent,
			)
		}

		// The arrow indicator is shown only when a direction is given
		if (arrowUp != null) {
			// true leaves the drawable as drawn, pointing up. false turns it 180 degrees to point
			// down.
			val arrowRotation = if (arrowUp) 0f else ARROW_ROTATION_DOWN
			// The arrow is declared after the inner box, so it is drawn on top of the circle near
			// its right edge, 3dp in. It has a null content description.
			Image(
				painter = painterResource(R.drawable.ic_arrow_up),
				contentDescription = null,
				modifier = Modifier
					.align(Alignment.CenterEnd)
					.padding(end = 3.dp)
					.size(width = 10.dp, height = 5.dp)
					.rotate(arrowRotation),
			)
		}
	}
}

/**
 * Inactive and inverted, with no arrow, so arrowUp keeps its null default.
 */
@Preview
@Composable
private fun BottomBlockButtonPreview1() {
	MainTheme {
		BottomBlockButton(
			icon = R.drawable.ic_call_bottom_mute,
			contentDescription = "",
			active = false,
			inverted = true,
			onClick = {},
		)
	}
}

/**
 * Same as the first preview, but with a downward arrow.
 */
@Preview
@Composable
private fun BottomBlockButtonPreview2() {
	MainTheme {
		BottomBlockButton(
			icon = R.drawable.ic_call_bottom_mute,
			contentDescription = "",
			active = false,
			inverted = true,
			arrowUp = false,
			onClick = {},
		)
	}
}

/**
 * Active and inverted: a brand-coloured circle with no arrow.
 */
@Preview
@Composable
private fun BottomBlockButtonPreview3() {
	MainTheme {
		BottomBlockButton(
			icon = R.drawable.ic_call_bottom_mute,
			contentDescription = "",
			active = true,
			inverted = true,
			onClick = {},
		)
	}
}

/**
 * Active and inverted with a downward arrow.
 */
@Preview
@Composable
private fun BottomBlockButtonPreview4() {
	MainTheme {
		BottomBlockButton(
			icon = R.drawable.ic_call_bottom_mute,
			contentDescription = "",
			active = true,
			inverted = true,
			arrowUp = false,
			onClick = {},
		)
	}
}

/**
 * Inactive and not inverted, so the icon uses the accent tint on grey.
 */
@Preview
@Composable
private fun BottomBlockButtonPreview5() {
	MainTheme {
		BottomBlockButton(
			icon = R.drawable.ic_call_bottom_mute,
			contentDescription = "",
			active = false,
			inverted = false,
			onClick = {},
		)
	}
}

/**
 * Inactive and not inverted, with a downward arrow.
 */
@Preview
@Composable
private fun BottomBlockButtonPreview6() {
	MainTheme {
		BottomBlockButton(
			icon = R.drawable.ic_call_bottom_mute,
			contentDescription = "",
			active = false,
			inverted = false,
			arrowUp = false,
			onClick = {},
		)
	}
}
