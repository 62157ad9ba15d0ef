/*
 * Pairs a display title with the list of actions shown under it.
 */
package com.soldetix.android.home.domain.entity

import com.soldetix.android.base.common.resources.TextResource

data class ActionsGroup(
    val title: TextResource,
    val items: List<Action>,
)
