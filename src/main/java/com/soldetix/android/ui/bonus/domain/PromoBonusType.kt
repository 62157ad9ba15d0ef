/*
 * Promo bonus kinds keyed by their API strings. fromApiValue returns Unknown for null or any
 * unrecognised value.
 */
package com.soldetix.android.ui.bonus.domain

enum class PromoBonusType(val apiValue: String?) {
    Payment("payment"),
    Balance("balance"),
    Subscription("subscription"),
    Unknown(null);

    companion object {
        fun fromApiValue(apiValue: String?): PromoBonusType {
            return entries.firstOrNull { it.apiValue == apiValue } ?: Unknown
        }
    }
}
