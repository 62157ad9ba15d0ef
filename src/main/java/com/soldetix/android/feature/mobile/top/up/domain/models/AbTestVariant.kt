/*
 * Maps integer variant codes to enum constants, with UNKNOWN as the fallback.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

enum class AbTestVariant(val value: Int) {
    SCREEN_1(1),
    SCREEN_2(2),
    SCREEN_3(3),
    UNKNOWN(0);

    companion object {
        /**
         * Scans entries linearly, so 2 gives SCREEN_2, while 0 or any unmatched code such as 7
         * gives UNKNOWN instead of throwing.
         */
        fun fromValue(value: Int): AbTestVariant {
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
