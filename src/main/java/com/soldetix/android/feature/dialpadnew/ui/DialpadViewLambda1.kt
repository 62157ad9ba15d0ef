package com.soldetix.android.feature.dialpadnew.ui

import androidx.compose.runtime.Composable

// Sample dialpad content filled with demo data, for previews.
val DialpadViewPreviewContent: @Composable () -> Unit = {
    val numberInputState = DialpadNumberInputState(onNumberChange = {})
    numberInputState.applyExternalNumber("7 999")
    DialpadView(
        state = DialpadUiState(
            country = DialpadUiState.CountryInfo(
                flagResRes = null,
                countryName = "Russia",
                costText = "$0,27 (≈73₽) / min",
                balance = DialpadUiState.BalanceState.PositiveBalance(
                    balanceText = "$50,00",
                    minutesLeftText = "185 min left"
                )
            ),
            digits = "7 999",
            hiddenAsteriskNumber = "+79990003344",
            quickContacts = listOf(
                DialpadUiState.ContactCardInfo(
                    id = 1L,
                    rawPhone = "+79990001122",
                    avatarUri = null,
                    avatarText = "M",
                    name = "Mom",
                    phoneFirstPart = "+7999",
                    phoneSecondPart = "0001122"
                ),
                DialpadUiState.ContactCardInfo(
                    id = 2L,
                    rawPhone = "+79990001122",
                    avatarUri = null,
                    avatarText = "JG",
                    name = "Jane Gray",
                    phoneFirstPart = "+7999",
                    phoneSecondPart = "0001122"
                ),
                DialpadUiState.ContactCardInfo(
                    id = 3L,
                    rawPhone = "+79991234567",
                    avatarUri = null,
                    avatarText = "A",
                    name = "Alex",
                    phoneFirstPart = "+7999",
                    phoneSecondPart = "1234567"
                ),
                DialpadUiState.ContactCardInfo(
                    id = 4L,
                    rawPhone = "+79997654321",
                    avatarUri = null,
                    avatarText = "K",
                    name = "Kate",
                    phoneFirstPart = "+7999",
                    phoneSecondPart = "7654321"
                )
            )
        ),
        numberInputState = numberInputState,
        onPlaceCallClick = {},
        onPickContactClick = {},
        onCallFromContactsClick = {},
        onStartRegistrationClick = {},
        onCallToRegistrationClick = { _, _ -> },
        onContactCardClick = { },
        onDeleteClick = {},
        onReplenishClick = {},
        onCountryPickerClick = {}
    )
}
