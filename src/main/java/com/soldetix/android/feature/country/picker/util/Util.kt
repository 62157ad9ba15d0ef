/*
 * Builds 64-slot channels that drop the oldest buffered item when full.
 */
package com.soldetix.android.feature.country.picker.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

internal fun <T> produceChannel(): Channel<T> =
    Channel(capacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
