/*
 * Copies a payment card's id and autotopup flag from the network shape into the domain entity.
 */
package com.soldetix.android.ui.addcredits.network.converter

import com.soldetix.android.ui.addcredits.domain.entity.PaymentCard
import com.soldetix.android.ui.addcredits.network.dto.PaymentCardDto

fun PaymentCardDto.toPaymentCard() =
    PaymentCard(
        id = id,
        autotopup = autotopup,
    )
