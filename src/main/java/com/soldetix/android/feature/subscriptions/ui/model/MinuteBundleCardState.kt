package com.soldetix.android.feature.subscriptions.ui.model

/**
 * Sealed, so a `when` over card states must handle both Available and Owned; the shared properties
 * below can be read without checking which one it is.
 */
sealed interface MinuteBundleCardState {
    val id: String
    val countryName: String
    /**
     * Nullable in both variants, so there may be no flag URL for a country.
     */
    val countryFlagUrl: String?
    val minutesCount: Int
    val daysCount: Int

    /**
     * Бандл, доступный к покупке.
     *
     * @property priceText уже отформатированная цена (например, "6 800,00 ₽").
     * @property oldPriceText уже отформатированная зачёркнутая цена ("8 500,00 ₽") либо null.
     * @property badge локализованный текст баннера ("Чаще всего") либо null.
     */
    data class Available(
        override val id: String,
        override val countryName: String,
        override val countryFlagUrl: String?,
        override val minutesCount: Int,
        override val daysCount: Int,
        val priceText: String,
        val oldPriceText: String? = null,
        val badge: String? = null,
    ) : MinuteBundleCardState

    /** Бандл, купленный пользователем — содержит счётчик остатка минут и прогресс. */
    data class Owned(
        override val id: String,
        override val countryName: String,
        override val countryFlagUrl: String?,
        override val minutesCount: Int,
        override val daysCount: Int,
        val ownedStatus: OwnedStatus,
        /** Остаток минут либо null. */
        val remainMinutes: Int?,
        /** Доля остатка 0f..1f. */
        val remainProgress: Float,
        val nextPaymentDate: String?,
        val isMinutesDepleted: Boolean = false,
    ) : MinuteBundleCardState
}
