package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer

/**
 * A second empty slot, distinct from the first so each keeps its own key.
 */
internal object ComposableSingletonsYollaScaffoldKt2 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to draw; only skips when the inputs are unchanged
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
