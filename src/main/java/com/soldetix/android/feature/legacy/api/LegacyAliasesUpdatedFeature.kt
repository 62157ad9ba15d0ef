/*
 * Declares a single no-argument callback, aliasesUpdated, that returns nothing, for implementers
 * to supply.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyAliasesUpdatedFeature {
  fun aliasesUpdated()
}
