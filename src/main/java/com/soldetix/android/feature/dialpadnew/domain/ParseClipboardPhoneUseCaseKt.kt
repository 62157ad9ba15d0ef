package com.soldetix.android.feature.dialpadnew.domain

/**
 * Minimum digit count for clipboard text to be treated as a potential phone
 * number rather than arbitrary text.
 */
internal const val MIN_PHONE_DIGITS_COUNT = 6
