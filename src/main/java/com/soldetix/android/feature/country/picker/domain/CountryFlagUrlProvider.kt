package com.soldetix.android.feature.country.picker.domain

import kotlinx.coroutines.flow.StateFlow

interface CountryFlagUrlProvider {

    fun getFlagUrlByIso(iso: String): String?

    fun getFlagUrlByIsoFlow(): StateFlow<Map<String, String>>

    fun getAllFlagUrls(): List<String>

    suspend fun warmUp()

    /** `true` when the flag images are due for a refresh. */
    fun isFlagImagesRefreshDue(): Boolean

    /** Records that the flag images have just been refreshed. */
    fun markFlagImagesRefreshed()
}
