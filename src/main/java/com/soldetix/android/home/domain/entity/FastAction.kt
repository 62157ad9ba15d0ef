/*
 * Pairs an Action with the drawable and the title and subtitle texts used to display it.
 */
package com.soldetix.android.home.domain.entity

import androidx.annotation.DrawableRes
import com.soldetix.android.base.common.resources.TextResource

data class FastAction(
  val action: Action,
  @param:DrawableRes val imageRes: Int,
  val title: TextResource,
  val subtitle: TextResource,
)
