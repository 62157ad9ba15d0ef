package com.soldetix.android.sms.domain

/**
 * Private at top level, so visible only within this file.
 */
private data class TemporaryContactInfo(val name: String, val number: String, val type: String)
