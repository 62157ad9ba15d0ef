/*
 * UI states of the A/B test entry screen; both carry the variant, and only Content adds a separate
 * content-loading flag.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry

import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestVariant

sealed class AbBaseScreenState {

  data class InitialLoading(
    val isLoading: Boolean = true,
    val abVariant: AbTestVariant,
  ) : AbBaseScreenState()

  data class Content(
    val isLoading: Boolean = false,
    val abVariant: AbTestVariant,
    val isContentLoading: Boolean = false,
  ) : AbBaseScreenState()

}
