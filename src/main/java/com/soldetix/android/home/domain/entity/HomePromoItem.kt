/*
 * Bundles one home promo card's action, image resource id and texts; badges default to empty and
 * the action title to null.
 */
package com.soldetix.android.home.domain.entity

import com.soldetix.android.base.common.resources.TextResource

data class HomePromoItem(
    val action: Action,
    val imageRes: Int,
    val title: TextResource,
    val subtitle: TextResource,
    val badges: List<HomePromoBadge> = emptyList(),
    val actionTitle: TextResource? = null,
)
