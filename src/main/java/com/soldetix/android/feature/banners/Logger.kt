/*
 * Wraps Timber so each logging function here tags its output with the banners tag, at debug, info,
 * warning or error level.
 */
package com.soldetix.android.feature.banners

import timber.log.Timber

internal const val LOG_TAG = "feature-banners"

internal fun logd(message: String) {
    Timber.tag(LOG_TAG).d(message)
}

internal fun logi(message: String) {
    Timber.tag(LOG_TAG).i(message)
}

internal fun logw(message: String) {
    Timber.tag(LOG_TAG).w(message)
}

internal fun loge(message: String) {
    Timber.tag(LOG_TAG).e(message)
}

/**
 * Passes the throwable to Timber; the message may be left null to log only the throwable.
 */
internal fun loge(t: Throwable, message: String? = null) {
    Timber.tag(LOG_TAG).e(t, message)
}
