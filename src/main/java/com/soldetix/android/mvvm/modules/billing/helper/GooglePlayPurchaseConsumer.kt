package com.soldetix.android.mvvm.modules.billing.helper

/**
 * Fixed at ten and file-private, so only code in this file reads it.
 */
private const val RETRIES_COUNT: Int = 10
