package com.soldetix.android.base.data.network.interceptors

/**
 * Log tag for REST traffic.
 */
private const val TAG = "Yolla.REST"
