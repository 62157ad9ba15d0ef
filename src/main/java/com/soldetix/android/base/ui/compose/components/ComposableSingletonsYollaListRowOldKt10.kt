/*
 * Renders a sample list row with the preview icon, the text Example and an unread chevron. For
 * example, changed = 0 always draws the row, since 0 masked by 0xb is not 2.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composer
import com.soldetix.android.base.ui.compose.R

internal object `ComposableSingletons$YollaListRowOldKt$10` : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    // Skip only when nothing changed and the composer allows skipping
    if ((changed and 0xb) != 2 || !composer.skipping) {
      YollaListRowOld(
        center = ListRowContent.Center.Text(text = "Example")
        ,
        left = ListRowContent.Left.Icon(icon = R.drawable.ic_preview_demo, contentDescription
            = "")
        ,
        right = ListRowContent.Right.ChevronUnread
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
