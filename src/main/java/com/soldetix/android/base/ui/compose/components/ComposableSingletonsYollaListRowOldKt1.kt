/*
 * Renders a sample list row with a brand-coloured preview icon on the left, text in the centre and
 * a chevron on the right, when invoked with a composer and its change bits.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composer
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

internal object `ComposableSingletons$YollaListRowOldKt$1` : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skip only when nothing changed and the composer allows skipping
        if ((changed and 0xb) != 2 || !composer.skipping) {
            YollaListRowOld(
                center = ListRowContent.Center.Text(text = "ListRow center content1")
                ,
                left = ListRowContent.Left.Icon(icon = R.drawable.ic_preview_demo, contentDescription = "", YollaIconColors.brand500)
                ,
                right = ListRowContent.Right.Chevron
            )
        } else {
            // Keeps the previous output in place. This is reached, for example, when changed is 2
            // and skipping is true.
            composer.skipToGroupEnd()
        }
    }
}
