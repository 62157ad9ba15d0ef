/*
 * Bundles bounds, view-transform and image-matrix changes into one transition set whose three
 * parts animate at the same time.
 */
package com.soldetix.android.mvvm.modules.rates.transaction

import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

class RateTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
            .addTransition(ChangeImageTransform())
    }
}
