/*
 * Maps each offer icon to its drawable resource.
 */
package com.soldetix.android.feature.welcomeoffers.ui.components

import com.soldetix.android.feature.welcomeoffers.domain.entity.OfferIcon
import com.soldetix.android.feature.welcomeoffers.impl.R

/**
 * The when has no else branch, so it compiles only while it covers every OfferIcon case, and each
 * new case needs a branch here.
 */
fun OfferIcon.toDrawableRes(): Int = when (this) {
    OfferIcon.Calls -> R.drawable.offers_icon_calls
    OfferIcon.Bonus -> R.drawable.offers_icon_bonus
    OfferIcon.Mobile -> R.drawable.offers_icon_mobile
    OfferIcon.Esim -> R.drawable.offers_icon_esim
}
