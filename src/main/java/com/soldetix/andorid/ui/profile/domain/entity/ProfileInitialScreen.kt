/*
 * Screen choices that a profile Intent can request through UiProfileFeature's initialScreen.
 */
package com.soldetix.andorid.ui.profile.domain.entity

enum class ProfileInitialScreen { PAYMENT_SETTINGS, PHONE, EMAIL }
