/*
 * Row data for ItemViewForward; every field may be null, but countryCode has no default.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model

data class ItemForwardModel(
        val aNumber: String? = null,
        val didNumber: String? = null,
        val countryCode: String?,
        val rate: Float? = null,
        val displayName: String? = null
)
