/*
 * Holds call status fields as nullable text resources; the flag sets whether a plus sign joins the
 * type and the price.
 */
package com.soldetix.android.feature.post.call.ui.model

import com.soldetix.android.base.common.resources.TextResource

data class PostCallStatusUiModel(
    val duration: TextResource?,
    val price: TextResource?,
    val typeLabel: TextResource?,
    val showPlusBetweenTypeAndPrice: Boolean,
    val status: TextResource?,
)
