/*
 * Turns the payment-creation response into the domain result, copying headers, URL, params,
 * transaction id and friend as they are.
 */
package com.soldetix.android.ui.addcredits.network.converter

import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult
import com.soldetix.android.ui.addcredits.network.dto.CreatePaymentResultDto

/**
 * The method string is lowercased before matching, so "POST" or "Post" maps to POST, while any
 * other verb throws IllegalArgumentException.
 */
fun CreatePaymentResultDto.toCreatePaymentResult() =
    CreatePaymentResult(
        headers = headers,
        url = url,
        method = when (method.lowercase()) {
            "get" -> CreatePaymentResult.ApiMethod.GET
            "post" -> CreatePaymentResult.ApiMethod.POST
            else -> throw IllegalArgumentException("Unknown api method: ${method}")
        },
        params = params,
        transactionId = transactionId,
        friend = friend,
    )
