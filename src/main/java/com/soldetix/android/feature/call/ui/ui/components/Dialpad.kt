/*
 * Draws an in-call telephone keypad: the tone string collected so far sits above a four-by-three
 * grid of rounded keys. Each key passes its own character to onSendDtmf when tapped. Dialpad keeps
 * no state, so the caller must append each sent character to currentDtmf for the text above the
 * keys to change.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun Dialpad(
    currentDtmf: String,
    modifier: Modifier = Modifier,
    onSendDtmf: (Char) -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shows currentDtmf exactly as given, so an empty string leaves a blank line above the
        // grid.
        Text(
            text = currentDtmf,
            style = YollaTextStyles.titleLAccent(YollaTextColors.accent),
        )
        VerticalSpacer(20.dp)
        Row {
            // An empty label still draws the second line of text, unlike null, so the 1 sits at
            // the same height as 2 and 3.
            DtmfButton('1', "", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            // weight(1f) on all three keys splits the row width left after the two 12dp spacers
            // into equal thirds.
            DtmfButton('2', "ABC", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('3', "DEF", onSendDtmf, Modifier.weight(1f))
        }
        VerticalSpacer(12.dp)
        Row {
            DtmfButton('4', "GHI", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('5', "JKL", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('6', "MNO", onSendDtmf, Modifier.weight(1f))
        }
        VerticalSpacer(12.dp)
        Row {
            DtmfButton('7', "PQRS", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('8', "TUV", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('9', "WXYZ", onSendDtmf, Modifier.weight(1f))
        }
        VerticalSpacer(12.dp)
        Row {
            // With a null label only the symbol is drawn, so * and # are centred on their own
            // within the key.
            DtmfButton('*', null, onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('0', "+", onSendDtmf, Modifier.weight(1f))
            HorizontalSpacer(12.dp)
            DtmfButton('#', null, onSendDtmf, Modifier.weight(1f))
        }
    }
}

@Composable
private fun DtmfButton(
    key: Char,
    label: String?,
    onClick: (Char) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A 40dp corner on a 58dp-high key gives fully rounded ends.
    val shape = RoundedCornerShape(40.dp)
    Box(
        modifier = modifier
            .height(58.dp)
            .clip(shape)
            .background(YollaTextColors.inverted.copy(alpha = 0.15f), shape)
            .clickable { onClick(key) },
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = key.toString(),
                style = YollaTextStyles.displayMAccent(YollaTextColors.accent),
            )
            if (label != null) {
                Text(
                    text = label,
                    modifier = Modifier.offset(y = (-5).dp),
                    style = YollaTextStyles.bodyS(YollaTextColors.accent),
                )
            }
        }
    }
}

@Composable
private fun Preview() {
    // Renders the theme with empty content.
    MainTheme { }
}
