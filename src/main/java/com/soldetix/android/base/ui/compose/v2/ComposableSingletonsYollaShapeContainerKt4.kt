/*
 * Body of lambda_4. It wraps the lambda_3 list row in a YollaShapeContainer with title left at its
 * default, or skips its group when the flags match.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer

internal object ComposableSingletonsYollaShapeContainerKt4 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            YollaShapeContainer(
                content = `ComposableSingletons$YollaShapeContainerKt`.lambda_3
            )
        }
    }
}
