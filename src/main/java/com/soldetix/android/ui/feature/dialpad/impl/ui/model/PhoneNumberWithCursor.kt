package com.soldetix.android.ui.feature.dialpad.impl.ui.model

/**
 * This is a data object that contains a phone number and cursor position
 */
data class PhoneNumberWithCursor(
    val phoneNumber : String,
    /**
     * cursor position contain the position of the cursor
     */
    val cursorPosition : Int
)
