/*
 * Draws a full-width caption block with an accented primary-colored title above a smaller
 * secondary-colored subtitle, stacked at the top and start of a Column. The caller sets the
 * background through color, which defaults to YollaSurfaceColors.surface1 and may be null to ask
 * for no background. Both previews render the same long sample inside MainTheme in light and dark
 * mode.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaCaptionListRow(
    title: String,
    subtitle: String,
    color: Color? = YollaSurfaceColors.surface1,
) {
    // The background modifier is built before applyIf is called, so the elvis fallback to surface1
    // exists only to give a non-null Color when color is null; applyIf gets color != null to
    // decide whether that background is chained.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .applyIf(
                condition = color != null,
                modifier = Modifier.background(color = color ?: YollaSurfaceColors.surface1),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title has 16 dp on top and both sides but no bottom padding, so the subtitle sits
        // close under it.
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = YollaTextStyles.bodyLAccent(color = YollaTextColors.primary),
        )
        // The subtitle adds 4 dp above and 16 dp below, so the two texts get 16 + 4 + 16 = 36 dp
        // of vertical padding in all.
        Text(
            text = subtitle,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
            style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
        )
    }
}

@PreviewLightDark
@Composable
private fun Preview1() {
    MainTheme {
        YollaCaptionListRow(
            title = "Уведомлять об изменениях",
            subtitle = "По умолчанию мы будем уведомлять вас, " +
                    "если появится бесплатное время для стрижки в выбранной очереди " +
                    "или, если удалось попасть к первым в списке ожидаения.",
        )
    }
}

@PreviewLightDark
@Composable
private fun Preview2() {
    MainTheme {
        YollaCaptionListRow(
            title = "Уведомлять об изменениях",
            subtitle = "По умолчанию мы будем уведомлять вас, " +
                    "если появится бесплатное время для стрижки в выбранной очереди " +
                    "или, если удалось попасть к первым в списке ожидаения.",
        )
    }
}
