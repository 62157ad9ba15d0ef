/*
 * Body of lambda_3. It builds a YollaListRowV2 whose leading and trailing slots are the shared
 * lambda_1 label and lambda_2 chevron, or skips its group when the flags match and the composer is
 * skipping.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer
import com.soldetix.android.base.ui.compose.v2.listrow.YollaListRowV2

internal object ComposableSingletonsYollaShapeContainerKt3 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            YollaListRowV2(
                leadingContent = `ComposableSingletons$YollaShapeContainerKt`.lambda_1,
                trailingContent = `ComposableSingletons$YollaShapeContainerKt`.lambda_2
            )
        }
    }
}
