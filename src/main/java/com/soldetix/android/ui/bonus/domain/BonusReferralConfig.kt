/*
 * Holds the link to the referral program limitations page as a compile-time constant.
 */
package com.soldetix.android.ui.bonus.domain

object BonusReferralConfig {
    const val PROGRAM_LIMITATIONS_URL = "https://exampleapp.example/app/terms/referral-program-limitations/"
}
