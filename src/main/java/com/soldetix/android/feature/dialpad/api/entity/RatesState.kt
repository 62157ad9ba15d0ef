/*
 * Immutable rates snapshot; an empty list stands for no or failed results.
 */
package com.soldetix.android.feature.dialpad.api.entity

data class RatesState(
    val rates: List<Rate>
)
