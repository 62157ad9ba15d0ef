/*
 * Moshi adapter converting BigDecimal through its text, written as a JSON string; malformed text
 * throws.
 */
package com.soldetix.android.base.data.api.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal = BigDecimal(string)

    @ToJson
    fun toJson(value: BigDecimal): String = value.toString()
}
