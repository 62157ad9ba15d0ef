package com.soldetix.android.base.ui.compose.v2

import androidx.compose.runtime.Composer

/**
 * An empty content slot that draws nothing whether it skips or runs.
 */
internal object ComposableSingletonsYollaScaffoldKt1 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to draw; only skips when the inputs are unchanged
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            // Skipping reuses the earlier result for this group.
            composer.skipToGroupEnd()
        }
    }
}
