/*
 * Declares one no-argument callback, onPromoCodeAppliedSuccessfully, returning nothing, for
 * implementers to supply.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyPromoCodeAppliedFeature {
  fun onPromoCodeAppliedSuccessfully()
}
