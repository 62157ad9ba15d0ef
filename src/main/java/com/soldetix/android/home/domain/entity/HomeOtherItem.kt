/*
 * Pairs an Action with a drawable and a title; unlike FastAction it has no subtitle.
 */
package com.soldetix.android.home.domain.entity

import androidx.annotation.DrawableRes
import com.soldetix.android.base.common.resources.TextResource

data class HomeOtherItem(
  val action: Action,
  @param:DrawableRes val imageRes: Int,
  val title: TextResource,
)
