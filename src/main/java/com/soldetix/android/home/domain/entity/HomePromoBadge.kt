/*
 * Holds a promo badge's text and display style, which defaults to Normal.
 */
package com.soldetix.android.home.domain.entity

import com.soldetix.android.base.common.resources.TextResource

data class HomePromoBadge(
    val title: TextResource,
    val style: Style = Style.Normal,
) {
    enum class Style { Normal, Alert }
}
