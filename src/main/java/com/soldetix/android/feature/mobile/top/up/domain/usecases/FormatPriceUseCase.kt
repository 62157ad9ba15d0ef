package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * UseCase для форматирования цены с локальной конвертацией.
 * 
 * Формирует цену в формате: "цена в USD US$ (~цена в локальной валюте)"
 * если локальная валюта не USD, иначе: "цена в USD US$"
 */
class FormatPriceUseCase(
    private val legacySettingsFeature: LegacySettingsFeature,
) {
    
    /**
     * Форматирует цену в USD с локальной конвертацией.
     * 
     * @param usdPrice Цена в USD
     * @return Отформатированная строка цены
     */
    suspend fun formatPriceWithLocalConversion(usdPrice: Double): String {
        val currency = legacySettingsFeature.currency
        
        // Форматируем USD цену
        val usdFormatter = NumberFormat.getNumberInstance(Locale.US).apply {
            // Always two fixed decimals in US format: 1234.5 becomes "1,234.50 US$".
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
        val usdPriceFormatted = "${usdFormatter.format(usdPrice)} US$"
        
        // Если валюта USD, возвращаем только цену в USD
        if (currency.equals("USD", ignoreCase = true)) {
            return usdPriceFormatted
        }
        
        // Получаем курс обмена и конвертируем USD в локальную валюту
        val exchangeRate = legacySettingsFeature.exchangeRate
        // A zero rate yields the USD-only string instead of showing a zero local price.
        if (exchangeRate == 0.0) {
            return usdPriceFormatted
        }
        
        val convertedPrice = usdPrice * exchangeRate
        
        // Форматируем конвертированную цену в зависимости от размера числа
        val currencyFormatter = NumberFormat.getCurrencyInstance().apply {
            // Currency.getInstance throws IllegalArgumentException when the stored code is not a
            // valid ISO 4217 code. The symbol and separators follow the device's default locale.
            this.currency = Currency.getInstance(currency)
            // Определяем количество знаков после запятой
            this.maximumFractionDigits = when {
                // Higher rates give fewer decimals. With a price of 2.00, rate 1500 shows 3000,
                // while rate 0.9 shows 1.800. A rate of exactly 1000 falls into the one-decimal
                // branch.
                exchangeRate > 1000 -> 0  // Для больших чисел - целые числа
                exchangeRate > 100 -> 1   // Для средних чисел - 1 знак после запятой
                exchangeRate > 10 -> 2    // Для небольших чисел - 2 знака
                else -> 3                 // Для очень малых чисел - 3 знака
            }
            // Setting the minimum equal to the maximum keeps trailing zeros, so 1.8 is shown as
            // 1.800 at three digits.
            this.minimumFractionDigits = maximumFractionDigits
        }
        
        val convertedPriceFormatted = currencyFormatter.format(convertedPrice)
        
        // Формируем итоговую строку
        return "$usdPriceFormatted (~$convertedPriceFormatted)"
    }
}
