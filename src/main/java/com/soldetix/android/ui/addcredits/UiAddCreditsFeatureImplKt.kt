/*
 * Declares a top-level string constant usable as a tag in this package.
 */
package com.soldetix.android.ui.addcredits

const val GOOGLE_PLAY_BILLING_NEW_PROCESS_TAG = "googlePlayBillingNewProcess"
