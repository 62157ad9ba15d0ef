/*
 * Holds the balance display texts; the default instance has empty texts with isUpdating true, a
 * loading state.
 */
package com.soldetix.android.home.domain.entity

import com.soldetix.android.base.common.resources.TextResource

data class Balance(
  val value: TextResource = TextResource.EMPTY,
  val yourBalanceText: TextResource = TextResource.EMPTY,
  val badgeText: TextResource = TextResource.EMPTY,
  val isUpdating: Boolean = true,
)
