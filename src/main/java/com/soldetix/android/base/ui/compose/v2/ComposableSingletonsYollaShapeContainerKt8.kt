/*
 * Body of lambda_8. It is a second YollaListRowV2 with the same label and chevron as lambda_3, but
 * built from the separate instances lambda_6 and lambda_7. It skips its group when the flags
 * match.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer
import com.soldetix.android.base.ui.compose.v2.listrow.YollaListRowV2

internal object ComposableSingletonsYollaShapeContainerKt8 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            YollaListRowV2(
                leadingContent = `ComposableSingletons$YollaShapeContainerKt`.lambda_6,
                trailingContent = `ComposableSingletons$YollaShapeContainerKt`.lambda_7
            )
        }
    }
}
