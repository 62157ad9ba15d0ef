/*
 * Gson model holding the verificationType field read from an alias-add response.
 */
package com.soldetix.android.mvvm.modules.account_aliases.model

import com.google.gson.annotations.SerializedName

class AddAliasResponseItem {
    @SerializedName("verificationType")
    var verificationType: String? = null
}
