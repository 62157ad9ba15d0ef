package com.soldetix.android.home.ui.screens.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.home.domain.entity.Balance

/**
 * Airtime account preview: it sets loyaltyPoints and leaves highlighted off, so together with the
 * next preview both states of each input are shown.
 */
@Preview
@Composable
private fun BalanceGroup_AirtimeAccount_Preview() = PreviewTheme {
    BalanceGroup(
        balance = Balance(
            formattedBalance = TextResource("$5.00"),
            referenceValue = TextResource("Balance is ≈€4.55"),
            loyaltyPoints = TextResource("1"),
        ),
        highlighted = false,
        modifier = Modifier.padding(16.dp),
        onBalanceInfoClicked = {},
        onAddFundsClicked = {},
    )
}

/**
 * VoIP account preview. It leaves out loyaltyPoints, so the default value from Balance is used,
 * and it turns highlighted on.
 */
@Preview
@Composable
private fun BalanceGroup_VoipAccount_Preview() = PreviewTheme {
    BalanceGroup(
        balance = Balance(
            formattedBalance = TextResource("$5.00"),
            referenceValue = TextResource("Balance is ≈€4.55"),
        ),
        highlighted = true,
        modifier = Modifier.padding(16.dp),
        onBalanceInfoClicked = {},
        onAddFundsClicked = {},
    )
}
