package com.soldetix.android.feature.phones.converter

import com.soldetix.android.feature.phones.entity.PhoneItem
import com.soldetix.android.feature.phones.network.dto.PhoneItemDto

/**
 * A null phone becomes an empty number.
 */
internal fun PhoneItemDto.toPhonePhone(isAlias: Boolean): PhoneItem {
    return PhoneItem(
        number = phone.orEmpty(),
        isAlias = isAlias,
        isActive = isActive,
    )
}

// A phone is an alias unless its digits match the digits of the main phone.
internal fun List<PhoneItemDto>.toListPhoneItems(
    mainPhone: String,
): List<PhoneItem> = map {
    // Example: "+49 151-23" and "4915123" both reduce to digits "4915123", so that entry is not an
    // alias. A null phone always counts as an alias.
    it.toPhonePhone(
        isAlias = it.phone?.filter(Char::isDigit) != mainPhone.filter(Char::isDigit),
    )
}
