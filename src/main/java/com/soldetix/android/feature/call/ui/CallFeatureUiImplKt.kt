/*
 * Defines the public top-level constant CALL_END_TAG for other code.
 */
package com.soldetix.android.feature.call.ui

const val CALL_END_TAG = "call_end"
