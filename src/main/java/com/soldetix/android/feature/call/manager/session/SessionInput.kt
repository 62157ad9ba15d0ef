/*
 * Sealed marker type for session inputs; its subtypes must share this package and module.
 */
package com.soldetix.android.feature.call.manager.session

sealed interface SessionInput
