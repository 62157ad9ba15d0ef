/*
 * Converts remaining seconds to whole minutes as text, rounding down: 119 gives "1", and null
 * gives an empty string.
 */
package com.soldetix.android.feature.call.ui.domain

private const val SECONDS_IN_MINUTE: Int = 60

class FormatSecondsLeftToText {

    operator fun invoke(inputSeconds: Int?): String {
        if (inputSeconds == null) return ""

        val minutes = inputSeconds / SECONDS_IN_MINUTE

        return minutes.toString()
    }

}
