/*
 * Declares the REST endpoints as suspend Retrofit calls, whose implementation Retrofit generates.
 * When built on RetrofitInstance's client, these calls get its base URL, headers and error
 * mapping. Each call returns a Response wrapper. Success codes and bodies are left to the caller,
 * while the codes that ErrorInterceptor maps arrive as exceptions instead. Paths that start with a
 * slash resolve from the host root. creditsBonusList alone is relative and resolves against the
 * base URL's path.
 */
package com.soldetix.android.mvvm.network

import com.soldetix.android.dao.bonus.CreditsBonusDto
import com.soldetix.android.mvvm.modules.account_aliases.model.AccountItem
import com.soldetix.android.mvvm.modules.account_aliases.model.AddAliasResponseItem
import com.soldetix.android.mvvm.modules.analytics.model.YollaEventsBatch
import com.soldetix.android.mvvm.modules.cashback.model.CashbackStatusModel
import com.soldetix.android.mvvm.modules.contact.model.PhoneInfoModel
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.DIDModel
import com.soldetix.android.mvvm.modules.main.core.model.FeatureModel
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.modules.subscription.model.SubsActivation
import com.soldetix.android.mvvm.modules.subscription.model.Subscription
import com.soldetix.android.mvvm.modules.rates.model.RateByCodeModel
import com.soldetix.android.mvvm.modules.rates.model.RateByCountryModel
import com.soldetix.android.mvvm.modules.rates.model.RateByPhoneModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface YollaService {

    // Bonus
    @GET("v2/credits/bonuses")
    suspend fun creditsBonusList(): Response<List<CreditsBonusDto>>

    // Subscription
    @GET("/v2/subscriptions")
    suspend fun getSubscriptions(): Response<ArrayList<Subscription>>

    // Starts the subscription; the answer carries the payment request to open, if any.
    @POST("/v2/subscriptions/{id}")
    suspend fun activate(@Path("id") id: String): Response<SubsActivation>

    // Turns auto-renew on (1) or off (0); the answer is the updated subscription.
    @PUT("/v2/subscriptions/{id}")
    suspend fun setSubscriptionEnabled(@Path("id") id: String, @Query("autoRenew") autoRenew: Int): Response<Subscription>

    // Contact
    @GET("/v2/contact/features")
    suspend fun checkContact(@Query("phones[]") phones: List<String>): Response<ArrayList<PhoneInfoModel>>

    // Cashback
    @GET("/v2/cashback")
    suspend fun getCashback(): Response<CashbackStatusModel>

    /**
     * A Unit response means only the status code matters, and any body is discarded.
     */
    @POST("/v2/cashback/activate")
    suspend fun activateCashback(): Response<Unit>

    /**
     * Turns cashback off, the opposite of activateCashback; getCashback reads the resulting
     * status.
     */
    @DELETE("/v2/cashback")
    suspend fun disableCashback(): Response<Unit>

    /**
     * setFeatureViewed marks one of these features under the same resource path.
     */
    @GET("/v2/account/features")
    suspend fun getFeatures(): Response<List<FeatureModel>>

    // Rates (same rates resources as feature/rates and the dialpad's RatesApi)
    @GET("/v2/rates/countries")
    suspend fun getRatesByCountry(@Query("countries") countries: List<String>, @Query("zone") zone: String): Response<List<RateByCountryModel>>

    /**
     * For a list, Retrofit repeats the query once per item, so two numbers give
     * phones[]=first&phones[]=second.
     */
    @GET("/v2/rates/phones")
    suspend fun getRatesByPhoneNumber(@Query("phones[]") msisdns: List<String>): Response<List<RateByPhoneModel>>

    /**
     * Takes a single prefix as one code parameter, unlike the list-based rate lookups.
     */
    @GET("/v2/rates/codes")
    suspend fun getRatesByPrefix(@Query("code") prefix: String): Response<List<RateByCodeModel>>

    /**
     * This is the first step of account deletion. The string map is sent as a flat JSON object,
     * and the reply is left untyped.
     */
    @PUT("/v2/account/delete")
    suspend fun requestUserAccountDelete(@Body values: HashMap<String, String>): Response<Any>

    /**
     * This second step confirms the deletion request, again with a flat string map body.
     */
    @PUT("/v2/account/confirm_delete")
    suspend fun requestUserAccountDeleteConfirm(@Body values: HashMap<String, String>): Response<Any>


    // Aliases (other numbers of the account)
    @GET("/v2/account/aliases")
    suspend fun getAliases(): Response<ArrayList<AccountItem>>

    /**
     * Adds another number to the account; the reply is parsed as AddAliasResponseItem.
     */
    @POST("/v2/account/aliases")
    suspend fun sendAlias(@Body values: HashMap<String, String>): Response<AddAliasResponseItem>

    /**
     * Takes a read-only Map, unlike sendAlias; both are serialized as a JSON object.
     */
    @POST("/v2/account/aliases/verify")
    suspend fun verifyAlias(@Body values: Map<String, String>): Response<Unit>

    /**
     * The phone is a path segment, so Retrofit percent-encodes characters such as a slash instead
     * of splitting the path.
     */
    @POST("/v2/account/aliases/{phone}/activate")
    suspend fun activateAlias(@Path("phone") phone: String): Response<Unit>

    @DELETE("/v2/account/aliases/{phone}")
    suspend fun deleteAlias(@Path("phone") phone: String): Response<Unit>

    // Call forwarding from local DID numbers
    @GET("/v2/account/did")
    suspend fun getAccountDID(): Response<ArrayList<DIDModel>>

    /**
     * Reads the forwarding status of one number; activateDID returns the same model after turning
     * forwarding on.
     */
    @GET("/v2/account/did/{msisdn}")
    suspend fun getCurrentDIDStatus(@Path("msisdn") msisdn: String): Response<DIDModel>

    @POST("/v2/account/did/{msisdn}")
    suspend fun activateDID(@Path("msisdn") msisdn: String): Response<DIDModel>

    /**
     * Turns forwarding off for the number and expects no body.
     */
    @DELETE("/v2/account/did/{msisdn}")
    suspend fun disableDID(@Path("msisdn") msisdn: String): Response<Unit>

    // News
    @GET("/v2/news")
    suspend fun getNews(): Response<ArrayList<NewsItem>>

    /**
     * Reports a feature as seen, with the feature name taken from the path.
     */
    @POST("/v2/account/features/{feature}/viewed")
    suspend fun setFeatureViewed(@Path("feature") feature: String): Response<Unit>

    // Analytics events, sent in batches
    @POST("/v2/events-track")
    suspend fun trackEvent(@Body batch: YollaEventsBatch): Response<Unit>
}
