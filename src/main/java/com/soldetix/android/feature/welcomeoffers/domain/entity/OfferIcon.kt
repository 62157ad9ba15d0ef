/*
 * Lists offer icon kinds, parsed from API strings case-insensitively.
 */
package com.soldetix.android.feature.welcomeoffers.domain.entity

enum class OfferIcon {
    Calls,
    Bonus,
    Mobile,
    Esim;

    companion object {
        /**
         * Null or unknown values fall back to Bonus instead of failing.
         */
        fun fromApiValue(raw: String?): OfferIcon = when (raw?.lowercase()) {
            "calls" -> Calls
            "bonus" -> Bonus
            "mobile" -> Mobile
            "esim" -> Esim
            else -> Bonus
        }
    }
}
