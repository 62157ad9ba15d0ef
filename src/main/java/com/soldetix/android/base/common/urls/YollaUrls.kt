/*
 * Holds the fixed web addresses for the service's legal, help, cashback, promo-code, referral and
 * card-storage pages as compile-time constants, so any caller can reference them without an
 * instance.
 */
package com.soldetix.android.base.common.urls

object YollaUrls {

    const val PRIVACY_POLICY = "https://phone-service.example/app/privacy/"

    const val TERMS_OF_USE = "https://phone-service.example/app/terms-of-use/"

    const val FAQ = "https://phone-service.example/app/faq/android/"

    const val CASHBACK_TERMS = "https://phone-service.example/app-cashback-terms/"

    const val HOW_GET_PROMOCODE = "https://phone-service.example/app/get-promo-code/"

    const val REFERRAL_PROGRAM_LIMITATIONS =
        "https://phone-service.example/app/terms/referral-program-limitations/"

    const val CARD_TERMS = "https://phone-service.example/app/credentials-storage-agreement/"
}
