/*
 * Extension helpers for level-gated logging checks and for stripping spaces; removeWhitespaces
 * removes only the space character, so "1 2\t3" becomes "12\t3".
 */
@file:JvmName("AuthRequestKt")

package com.ipification.mobile.sdk.android.request

import com.ipification.mobile.sdk.android.utils.LogLevel
import com.ipification.mobile.sdk.android.utils.LogUtils

fun Any.debug(message: String) {
    if (LogUtils.containsLevel(LogLevel.DEBUG)) {
        this::class.java.simpleName
    }
}

fun Any.error(message: String) {
    if (LogUtils.containsLevel(LogLevel.ERROR)) {
        this::class.java.simpleName
    }
}

/**
 * Remove whitespace from string
 */
fun String.removeWhitespaces(): String {
    return this.replace(" ", "", false)
}
