/*
 * Navigation side effects from the A/B test entry screen, one to recipient selection and one to
 * top-up history.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry

import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface AbBaseScreenEffect : BaseTopUpSideEffect {
  data object GoToRecipientSelect : AbBaseScreenEffect
  data object GoToTopUpHistory : AbBaseScreenEffect
}
