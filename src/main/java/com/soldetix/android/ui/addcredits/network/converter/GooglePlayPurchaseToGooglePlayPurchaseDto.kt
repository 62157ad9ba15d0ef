/*
 * Copies a domain GooglePlayPurchase field by field into its network DTO.
 */
package com.soldetix.android.ui.addcredits.network.converter

import com.soldetix.android.ui.addcredits.domain.entity.GooglePlayPurchase
import com.soldetix.android.ui.addcredits.network.dto.GooglePlayPurchaseDto

/**
 * Each field maps one to one; nothing is renamed, dropped or checked.
 */
fun GooglePlayPurchase.toDto(): GooglePlayPurchaseDto {
    return GooglePlayPurchaseDto(
        transactionId = transactionId,
        signature = signature,
        signedData = signedData
    )
}
