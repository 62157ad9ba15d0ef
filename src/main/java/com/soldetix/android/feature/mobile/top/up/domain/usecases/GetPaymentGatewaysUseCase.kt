/*
 * Wraps the phone number and SKU in a PaymentGatewayRequestBody and returns TopUpApi's
 * PaymentGateways. Unlike checkout, the phone is sent as given, without stripping spaces or
 * dashes.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.domain.dto.PaymentGatewayRequestBody
import com.soldetix.android.feature.mobile.top.up.domain.models.PaymentGateways

class GetPaymentGatewaysUseCase(
    private val api: TopUpApi,
) {
    suspend operator fun invoke(
        phoneNumber: String,
        sku: String,
    ): PaymentGateways = api.getPaymentGateways(
        body = PaymentGatewayRequestBody(
            phone = phoneNumber,
            sku = sku,
        ),
    )
}
