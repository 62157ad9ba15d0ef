/*
 * Moshi-mapped description of one auto top-up option; every field is nullable and defaults to
 * null, so a JSON key that is absent decodes as null instead of failing.
 */
package com.soldetix.android.domain.models

import com.squareup.moshi.Json

data class AutoTopUpProduct(
    @Json(name = "amount") val amount: Int? = null,
    @Json(name = "total") val total: Double? = null,
    @Json(name = "vat") val vat: Int? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "selected") val selected: Boolean? = null,
)
