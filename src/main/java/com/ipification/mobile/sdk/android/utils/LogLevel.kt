package com.ipification.mobile.sdk.android.utils

/**
 * Levels that can be enabled in LogUtils; ALL stands for every other level.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    VERBOSE,
    ERROR,
    WTF,
    ALL,
}
