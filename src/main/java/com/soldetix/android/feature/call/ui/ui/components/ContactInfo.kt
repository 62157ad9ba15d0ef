/*
 * Shows a caller's identity as a horizontally centered column. An optional name line sits above a
 * row with an optional small picture and the phone number, which is always shown. The name and the
 * number use the same inverted accent text style.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun ContactInfo(
    name: String?,
    number: String,
    pictureUrl: String?,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // isNullOrEmpty hides the name and its 2dp gap only for null or "". A name made only of
        // spaces still takes a line, unlike the picture check below, which uses isNullOrBlank.
        if (!name.isNullOrEmpty()) {
            Text(
                text = name,
                style = YollaTextStyles.titleMAccent(color = YollaTextColors.inverted),
            )
            VerticalSpacer(2.dp)
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!pictureUrl.isNullOrBlank()) {
                // Coil loads the URL asynchronously into a fixed 20dp square. No placeholder or
                // error image is given.
                AsyncImage(
                    model = pictureUrl,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                // The 8dp spacer is inside the picture check, so without a picture the number
                // starts flush at the row's start.
                HorizontalSpacer(8.dp)
            }

            Text(
                text = number,
                style = YollaTextStyles.titleMAccent(color = YollaTextColors.inverted),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // The empty pictureUrl takes the no-picture branch, so this preview shows only the name
        // and the number.
        ContactInfo(
            name = "Alex Sample",
            number = "+1 555 010 0000",
            pictureUrl = "",
        )
    }
}
