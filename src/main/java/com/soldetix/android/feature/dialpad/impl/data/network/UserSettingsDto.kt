/*
 * Models the JSON body of a user-settings response as three nested levels: a top-level object
 * holding "data", which holds "settings", which carries flat account, rates, link and feature-flag
 * values plus nested billing and version objects. The outer class is marked for a Moshi-generated
 * adapter. Each JSON key is mapped to a Kotlin property through @Json names, so renaming a
 * property does not change the wire format. Every settings value is nullable, so callers must
 * handle missing keys, while the outer and middle wrappers each require their child object.
 */
package com.soldetix.android.feature.dialpad.impl.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a body where "data" is absent or null, because the property is
 * non-nullable and has no default.
 */
@JsonClass(generateAdapter = true)
data class UserSettingsDto(
    @Json(name = "data")
    val data: Data
) {
    /**
     * The Kotlin property is named setting while the JSON key stays "settings", so code reads
     * these values through data.setting.
     */
    data class Data(
        @Json(name = "settings")
        val setting: Settings
    ) {
        /**
         * All properties are mutable vars with defaults, so a Settings can be built with no
         * arguments and changed after parsing. Version and billing start as empty objects rather
         * than null, while every other field starts as null.
         */
        data class Settings(
            @Json(name = "update_contacts")
            var updateContacts: Boolean? = null,
            @Json(name = "sip_updated_at")
            var sipUpdatedAt: Int? = null,
            @Json(name = "country_code")
            var countryCode: String? = null,
            @Json(name = "vat")
            var vat: Int? = null,
            @Json(name = "version")
            var version: Version? = Version(),
            @Json(name = "rates_updated_at")
            var ratesUpdatedAt: Int? = null,
            @Json(name = "rates_path")
            var ratesPath: String? = null,
            @Json(name = "rates_zone")
            var ratesZone: String? = null,
            @Json(name = "cards_enabled")
            var cardsEnabled: Boolean? = null,
            @Json(name = "billing")
            var billing: Billing? = Billing(),
            @Json(name = "cabinet_url")
            var cabinetUrl: String? = null,
            @Json(name = "remitly_url")
            var remitlyUrl: String? = null,
            @Json(name = "remitly_registered")
            var remitlyRegistered: Boolean? = null,
            @Json(name = "remitly_account_url")
            var remitlyAccountUrl: String? = null,
            @Json(name = "remitly_help_url")
            var remitlyHelpUrl: String? = null,
            @Json(name = "payment_info_url")
            var paymentInfoUrl: String? = null,
            @Json(name = "display_number")
            var displayNumber: String? = null,
            @Json(name = "anonymous_caller")
            var anonymousCaller: Boolean? = null,
            @Json(name = "referral_bonus_amount")
            var referralBonusAmount: Int? = null,
            @Json(name = "service_currency")
            var serviceCurrency: String? = null,
            @Json(name = "currency")
            var currency: Double? = null,
            @Json(name = "requested_currency")
            var requestedCurrency: String? = null,
            @Json(name = "feature_mobile_topup")
            var featureMobileTopup: Boolean? = null,
            @Json(name = "feature_subscriptions")
            var featureSubscriptions: Boolean? = null,
            @Json(name = "feature_favorite")
            var featureFavorite: Boolean? = null,
            @Json(name = "feature_sms")
            var featureSms: Boolean? = null,
            @Json(name = "feature_sms_menu")
            var featureSmsMenu: Boolean? = null,
            @Json(name = "feature_cards")
            var featureCards: Boolean? = null,
            @Json(name = "feature_dtone")
            var featureDtone: Boolean? = null,
            @Json(name = "feature_alias")
            var featureAlias: Boolean? = null,
            @Json(name = "feature_anonymous")
            var featureAnonymous: Boolean? = null,
            @Json(name = "feature_remitly")
            var featureRemitly: Boolean? = null,
            @Json(name = "feature_cashback")
            var featureCashback: Boolean? = null,
            @Json(name = "feature_email_promos")
            var featureEmailPromos: Boolean? = null,
            @Json(name = "feature_shared_did")
            var featureSharedDid: Boolean? = null,
            @Json(name = "feature_vpn")
            var featureVpn: Boolean? = null,
            @Json(name = "feature_promo_code")
            var featurePromoCode: Boolean? = null,
            @Json(name = "invite_message")
            var inviteMessage: String? = null
        ) {
            // Each flag is a nullable Boolean, so a consumer must decide how to treat null, which
            // is distinct from false.
            data class Billing(
                @Json(name = "google_play")
                var googlePlay: Boolean? = null,
                @Json(name = "cards")
                var cards: Boolean? = null,
                @Json(name = "paypal")
                var paypal: Boolean? = null,
                @Json(name = "adyen")
                var adyen: Boolean? = null
            )

            // Both fields default to null, so the empty Version that Settings holds by default
            // carries no minimum and no force-update flag until they are set.
            data class Version(
                @Json(name = "min")
                var min: Int? = null,
                @Json(name = "force_update")
                var forceUpdate: Boolean? = null
            )
        }
    }
}
