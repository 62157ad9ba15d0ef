/*
 * Row-scoped body of lambda_2, the trailing content of the row in lambda_3. It draws YollaChevron,
 * or skips its group when the change flags match while the composer is skipping.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaChevron

internal object ComposableSingletonsYollaShapeContainerKt2 :
    Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if (changed and 0b01010001 == 0b00010000 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            YollaChevron()
        }
    }
}
