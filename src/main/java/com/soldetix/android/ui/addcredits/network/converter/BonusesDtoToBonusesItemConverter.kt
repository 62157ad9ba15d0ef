/*
 * Maps a network bonus record to the domain bonus item, copying title, expiry and value unchanged
 * and translating the type string to an enum.
 */
package com.soldetix.android.ui.addcredits.network.converter

import com.soldetix.android.ui.addcredits.domain.entity.BonusesItem
import com.soldetix.android.ui.addcredits.network.dto.BonusesDto

/**
 * Matching is case-sensitive, so "Percent" or any other unknown type throws.
 */
fun BonusesDto.toBonusesItem() =
    BonusesItem(
        title = title,
        expiresAt = expiresAt,
        value = value,
        type = when (type) {
            "percent" -> BonusesItem.Type.PERCENT
            "amount" -> BonusesItem.Type.AMOUNT
            else -> throw IllegalArgumentException("Unknown bonus type: ${type}")
        },
    )
