package com.soldetix.android.utils

import com.soldetix.android.BuildConfig
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * A debug build or one made for the dev environment.
 */
fun isDevBuild(): Boolean = BuildConfig.DEBUG || BuildConfig.ENV_DEFAULT == "dev"

/**
 * Channel for one-off UI effects: buffers up to 64 items; when full the oldest is dropped, so send
 * never suspends.
 */
fun <T> produceChannel(): Channel<T> =
    Channel(capacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
