package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Preview(showBackground = true, widthDp = 200)
@Composable
fun rowTextPreview3() {
    // The subtitle slot takes several composables here: an icon, an 8.dp gap, then the text.
    YollaRowText(
        startContent = {
            Text(
                "Name",
                style = YollaTextStyles.bodyLAccent(YollaTextColors.primary),
            )
        },
        endContent = {
            YollaRowIcon(iconId = R.drawable.ic_preview_demo)

            Spacer(Modifier.width(8.dp))

            Text(
                "12 min ago",
                style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            )
        }
    )
}

/**
 * Country row: the title carries the dialling code, the subtitle the per-minute rate.
 */
@Preview(showBackground = true, widthDp = 200)
@Composable
fun rowTextPreview5() {
    YollaRowText(
        startContent = {
            Text(
                "Sweden (+46)",
                style = YollaTextStyles.bodyLAccent(color = YollaTextColors.primary),
            )
        },
        endContent = {
            Text(
                "from $0.35/min",
                style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
            )
        }
    )
}

/**
 * Placeholder strings show the baseline pairing of a bodyLAccent primary title over a bodyM
 * secondary subtitle.
 */
@Preview(showBackground = true, widthDp = 200)
@Composable
fun rowTextPreview7() {
    YollaRowText(
        startContent = {
            Text(
                "Title",
                style = YollaTextStyles.bodyLAccent(color = YollaTextColors.primary),
            )
        },
        endContent = {
            Text(
                "Subitle",
                style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
            )
        }
    )
}

@Preview(showBackground = true, widthDp = 200)
@Composable
fun rowTextPreview9() {
    // The title slot holds text, an 8.dp gap and a badge, so the badge goes in the title, not the
    // subtitle.
    YollaRowText(
        startContent = {
            Text(
                "6 months",
                style = YollaTextStyles.bodyLAccent(color = YollaTextColors.primary),
            )
            Spacer(Modifier.width(8.dp))
            YollaBadge("Save 44%")
        },
        endContent = {
            Text(
                "$28.48 billed every 6 months",
                style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
            )
        }
    )
}
