/*
 * Body of lambda_9, the titled counterpart of lambda_4. It is a YollaShapeContainer with lambda_5
 * as its gray title and the lambda_8 row as content, and it skips its group when the flags match.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer

internal object ComposableSingletonsYollaShapeContainerKt9 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            YollaShapeContainer(
                title = `ComposableSingletons$YollaShapeContainerKt`.lambda_5,
                content = `ComposableSingletons$YollaShapeContainerKt`.lambda_8
            )
        }
    }
}
