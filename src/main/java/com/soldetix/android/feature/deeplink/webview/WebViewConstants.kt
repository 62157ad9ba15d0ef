/*
 * Header name strings, internal to this module, for the auth token, device id and user agent.
 */
package com.soldetix.android.feature.deeplink.webview

internal const val X_YOLLA_AUTH_TOKEN = "X-YOLLA-AUTH-TOKEN"

internal const val X_YOLLA_DEVICE_ID = "X-YOLLA-DEVICE-ID"

internal const val USER_AGENT = "User-Agent"
