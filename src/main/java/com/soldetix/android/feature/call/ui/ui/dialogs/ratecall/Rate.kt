/*
 * Draws a centered row of star icons for rating a call, filled up to the current rate and outlined
 * beyond it, and reports a tap on a star as its 1-based position. It keeps no rating of its own,
 * so the caller must store the reported value and pass it back as rate before the stars change.
 */
package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.pressedBlue
import com.soldetix.android.base.ui.compose.primaryBlue
import com.soldetix.android.feature.call.ui.impl.R

/**
 * Number of stars drawn, and so the highest value onRateChanged can report.
 */
private const val MAX_RATE = 5

@Composable
fun Rate(
    rate: Int,
    onRateChanged: (rate: Int) -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // index runs from 0, so a star is filled when index < rate; rate 3 fills indices 0 to
            // 2 and outlines 3 and 4, rate 0 or less outlines all, above 5 fills all.
            repeat(MAX_RATE) { index ->
                @DrawableRes val resId =
                    if (index >= rate) R.drawable.ic_star_outlined
                    else R.drawable.ic_star_filled
                // Each star remembers its own interaction source, so its ripple follows only its
                // own presses.
                val scoreInteractionSource = remember { MutableInteractionSource() }
                // Clipping to a circle before clickable keeps the ripple round within the 44dp
                // star.
                Icon(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = scoreInteractionSource,
                            indication = ripple(color = MaterialTheme.colorScheme.pressedBlue),
                            onClick = {
                                onRateChanged(index + 1)
                            }
                        ),
                    tint = MaterialTheme.colorScheme.primaryBlue
                )
            }
        }
    }

}

/**
 * Preview with rate 0, where every star is outlined.
 */
@PreviewScreenSizes
@Composable
private fun P1() = MainTheme {
    Rate(rate = 0, onRateChanged = {})
}
