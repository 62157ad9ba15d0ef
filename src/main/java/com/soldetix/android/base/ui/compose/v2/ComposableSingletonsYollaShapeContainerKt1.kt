/*
 * Row-scoped body of lambda_1, the leading content of the row in lambda_3. It draws "SAMPLE TEXT",
 * or skips its group when the flags match while the composer is skipping.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

internal object ComposableSingletonsYollaShapeContainerKt1 :
    Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if (changed and 0b01010001 == 0b00010000 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(text = "SAMPLE TEXT")
        }
    }
}
