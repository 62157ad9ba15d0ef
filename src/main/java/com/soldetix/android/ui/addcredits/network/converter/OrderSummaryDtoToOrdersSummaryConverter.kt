/*
 * Copies every field of the order summary response one to one into the domain order summary, with
 * no renaming, defaulting or checks.
 */
package com.soldetix.android.ui.addcredits.network.converter

import com.soldetix.android.ui.addcredits.domain.entity.OrderSummary
import com.soldetix.android.ui.addcredits.network.dto.OrderSummaryDto

/**
 * Values, including any nulls, pass through unchanged; nothing here rounds amounts, converts
 * currencies or validates the VAT figures.
 */
fun OrderSummaryDto.toOrderSummary() =
    OrderSummary(
        id = id,
        title = title,
        type = type,
        image = image,
        inappId = inappId,
        productId = productId,
        amount = amount,
        amountCurrency = amountCurrency,
        total = total,
        cost = cost,
        vatAmount = vatAmount,
        totalCurrency = totalCurrency,
        costCurrency = costCurrency,
        vatCurrency = vatCurrency,
        vat = vat,
        autotopupThreshold = autotopupThreshold,
        autotopupSupported = autotopupSupported,
    )
