/*
 * Retrofit suspend endpoints for saved cards: list all, fetch one and delete one, with the card id
 * placed into the URL path.
 */
package com.soldetix.android.network.api

import com.soldetix.android.domain.models.Card
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

interface CardsApi {

    @GET("/v2/cards")
    suspend fun getCards(): List<Card>

    @GET("/v2/cards/{id}")
    suspend fun showSavedCardInfo(@Path("id") cardId: String): Card

    @DELETE("/v2/cards/{id}")
    suspend fun deleteSavedCard(@Path("id") cardId: String)
}
