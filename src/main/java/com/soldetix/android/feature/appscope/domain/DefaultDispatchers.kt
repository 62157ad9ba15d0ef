/*
 * Dispatchers implementation that keeps every interface default unchanged.
 */
package com.soldetix.android.feature.appscope.domain

import com.soldetix.android.feature.appscope.Dispatchers

@Suppress("unused")
internal object DefaultDispatchers : Dispatchers
