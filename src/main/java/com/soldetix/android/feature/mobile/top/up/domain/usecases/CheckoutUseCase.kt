/*
 * Sends a checkout request with the phone stripped down to plus signs and digits and an empty
 * redirect URL, and returns the API's PayResponse directly.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.dto.PayRequestBody
import com.soldetix.android.feature.mobile.top.up.domain.models.PayResponse

class CheckoutUseCase(
    private val api: TopUpApi,
) {
    suspend operator fun invoke(
        phone: String,
        sku: String,
        gatewayName: String,
    ): PayResponse = api.checkout(
        body = PayRequestBody(
            phone = phone.removeDecoration(),
            sku = sku,
            gateway = gatewayName,
            redirectUrl = "",
        ),
    )

}

/**
 * Keeps only '+' and digits, so "+7 (900) 12-34" becomes "+79001234".
 */
private fun String.removeDecoration(): String = filter { it == '+' || it.isDigit() }
