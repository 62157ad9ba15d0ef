/*
 * Holds the shared network timeout and auth header name.
 */
@file:JvmName("RetrofitInstanceKt")

package com.soldetix.android.mvvm.network

internal const val TIMEOUT = 30000 //ms
internal const val X_YOLLA_AUTH_TOKEN = "X-YOLLA-AUTH-TOKEN"
