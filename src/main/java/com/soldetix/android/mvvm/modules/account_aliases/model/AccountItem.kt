package com.soldetix.android.mvvm.modules.account_aliases.model

import com.google.gson.annotations.SerializedName

/**
 * One number of the account as the aliases endpoint lists it (phone, isActive). The list shows
 * phone; activate, delete and the current-number check use the number without "+".
 */
class AccountItem {

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("isActive")
    var isActive: Boolean = false

    val unmaskedPhoneNumber: String
        get() = phone.removePrefix("+")
}
