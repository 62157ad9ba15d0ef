/*
 * One-shot event telling the screen to continue with a chosen number.
 */
package com.soldetix.android.sms.ui.screens.newmessage

sealed interface NewMessageUISideEffect {

    data class ProceedWithPhoneNumber(val number: String) : NewMessageUISideEffect
}
