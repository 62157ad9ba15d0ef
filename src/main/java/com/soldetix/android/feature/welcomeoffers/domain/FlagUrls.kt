/*
 * Maps a region code, upper-cased, to a PNG flag URL under a fixed base.
 */
package com.soldetix.android.feature.welcomeoffers.domain

object FlagUrls {
    private const val BASE_URL = "https://static.flags-cdn.example/images/flags/"

    fun forRegion(regionCode: String): String = "$BASE_URL${regionCode.uppercase()}.png"
}
