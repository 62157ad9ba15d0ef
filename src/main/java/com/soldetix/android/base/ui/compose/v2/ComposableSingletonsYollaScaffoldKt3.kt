package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer

/**
 * A third empty slot; like the others, it draws nothing either way.
 */
internal object ComposableSingletonsYollaScaffoldKt3 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to draw; only skips when the inputs are unchanged
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
