/*
 * Builds a CurrencyRate from a settings response by reading its nested currency setting.
 */
package com.soldetix.android.feature.dialpad.impl.data

import com.soldetix.android.feature.dialpad.api.entity.CurrencyRate
import com.soldetix.android.feature.dialpad.impl.data.network.UserSettingsDto

internal class UserSettingDtoToCurrencyRateConverter {

    fun convert(dto: UserSettingsDto, currencyCode: String): CurrencyRate =
        CurrencyRate(
            priceUSD = dto.data.setting.currency ?: 0.00,
            currencyIso = dto.data.setting.requestedCurrency ?: ""
        )
}
