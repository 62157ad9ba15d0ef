/*
 * Pairs a Phone with its row data; the SMS and info fields are mutable and stay null until
 * assigned.
 */
package com.soldetix.android.mvvm.modules.contact.model

import com.soldetix.android.model.Phone

data class PhoneData(val phone: Phone, val itemPhoneData: ItemPhoneData) {

    var itemSMSData: ItemSMSData? = null
    var phoneInfoModel: PhoneInfoModel? = null
}
