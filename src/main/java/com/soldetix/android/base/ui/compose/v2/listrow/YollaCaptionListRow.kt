/*
 * Draws a full-width caption row with a semibold title above a regular-weight subtitle, both inset
 * 16dp from the sides, on an optional background fill. The caller controls the fill through color:
 * the default is the theme's gray0, and passing null leaves the column unpainted. The previews
 * show the default fill and a custom tint.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.gray0

@Composable
fun YollaCaptionListRow(
    title: String,
    subtitle: String,
    color: Color? = MaterialTheme.colorScheme.gray0
) {
    Column(
        Modifier
            .fillMaxWidth()
            .applyIf(
                color != null,
                Modifier.background(color ?: MaterialTheme.colorScheme.gray0)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            title,
            Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = YollaTextStyles.subtitleSemibold(gray800Color)
        )
        // The paddings give 16dp above the title, 4dp between title and subtitle and 16dp below
        // the subtitle, so the row has no padding of its own.
        Text(
            subtitle,
            Modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
            style = YollaTextStyles.bodyRegular(gray600Color)
        )
    }
}

@Preview(widthDp = 360)
@Composable
private fun Preview1() {
    MainTheme {
        YollaCaptionListRow(
            title = "Title", subtitle = "subtitle"
        )
    }
}

@Preview(widthDp = 360)
@Composable
private fun Preview2() {
    MainTheme {
        // Passes an explicit color so the preview shows a custom fill replacing the theme default.
        YollaCaptionListRow(
            title = "Title",
            subtitle = "subtitle",
            color = Color(0xFFFEECEF)
        )
    }
}
