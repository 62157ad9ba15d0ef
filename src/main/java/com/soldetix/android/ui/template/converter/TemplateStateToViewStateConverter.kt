/*
 * Maps a domain TemplateState to the screen's view state, picking an empty or data variant.
 */
package com.soldetix.android.ui.template.converter

import com.soldetix.android.feature.template.entity.TemplateState
import com.soldetix.android.ui.template.ui.TemplateViewState

class TemplateStateToViewStateConverter {

    fun convert(from: TemplateState): TemplateViewState {
        // Only a zero-length word gives Empty, so " " still becomes Data(" ").
        return when (from.word.isEmpty()) {
            true -> TemplateViewState.Empty
            false -> TemplateViewState.Data(from.word)
        }
    }

}
