/*
 * Copies each field of a network rate record one-to-one into the domain Rate, with no renaming,
 * defaulting or validation.
 */
package com.soldetix.android.feature.dialpad.impl.data

import com.soldetix.android.feature.dialpad.api.entity.Rate
import com.soldetix.android.feature.dialpad.impl.data.network.RateDto

internal class RateDtoToRateConverter {

    /**
     * Pure mapping; no state is read or kept between calls.
     */
    fun convert(dto: RateDto): Rate =
        Rate(
            code = dto.code,
            country = dto.country,
            rate = dto.rate,
            startDate = dto.startDate,
            destinationName = dto.destinationName,
            type = dto.type
        )
}
