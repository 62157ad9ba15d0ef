/*
 * Declares one no-argument method, notifyPurchaseCreateWithBalanceUpdate, returning nothing, for
 * implementers to supply.
 */
package com.soldetix.android.feature.legacy.api

interface LegacyEventBusFeature {
  fun notifyPurchaseCreateWithBalanceUpdate()
}
