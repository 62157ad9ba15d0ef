/*
 * Keeps the string test tags for the main tabs, screen roots, dialer, registration and purchase
 * flows in one object, so screens and UI tests share the same values. dialpadKey builds the tag
 * for a single dial key from its symbol. yollaTestTag attaches a tag to a node and turns on
 * testTagsAsResourceId there, so the tag shows up as a resource id that UiAutomator can match with
 * By.res.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Central registry of test tags used by UI tests.
 */
object YollaTestTags {
    // Main navigation
    const val MAIN_TAB_HOME = "main_tab_home"
    const val MAIN_TAB_RECENTS = "main_tab_recents"
    const val MAIN_TAB_CONTACTS = "main_tab_contacts"
    const val MAIN_TAB_DIALPAD = "main_tab_dialpad"
    const val MAIN_TAB_BONUS = "main_tab_bonus"

    // Screen roots
    const val SCREEN_HOME = "screen_home"
    const val SCREEN_RECENTS = "screen_recents"
    const val SCREEN_CONTACTS = "screen_contacts"
    const val SCREEN_DIALPAD = "screen_dialpad"
    const val SCREEN_BONUS = "screen_bonus"
    const val SCREEN_APPLY_CODE = "screen_apply_code"
    const val SCREEN_CALL = "screen_call"
    const val SCREEN_PAYMENT_SETTINGS = "screen_payment_settings"
    const val SCREEN_ADD_CREDITS = "screen_add_credits"
    const val SCREEN_ORDER_SUMMARY = "screen_order_summary"
    const val SCREEN_PRICES = "screen_prices"
    const val SCREEN_PAYMENT_WEB = "screen_payment_web"
    const val SCREEN_SUBSCRIPTIONS = "screen_subscriptions"

    // Dialer
    const val DIALPAD_NUMBER_CONFIRM = "dialpad_number_confirm"
    const val DIALPAD_CALL = "dialpad_call"
    const val CALL_HANGUP = "call_hangup"

    // Registration
    const val REGISTRATION_PHONE_INPUT = "registration_phone_input"
    const val REGISTRATION_NUMBER_CONFIRM = "registration_number_confirm"
    const val REGISTRATION_AUTOFILL_CANCEL = "registration_autofill_cancel"
    const val REGISTRATION_OTP_INPUT = "registration_otp_input"
    const val REGISTRATION_CONFIRM = "registration_confirm"
    const val ONBOARDING_CONTINUE = "onboarding_continue"
    const val REGISTRATION_CALL_LOG_CONFIRM = "registration_call_log_confirm"

    // Purchase
    const val APPLY_CODE_INPUT = "apply_code_input"
    const val PAYMENT_LEAVE = "payment_leave"
    const val ADD_CREDITS_PRODUCT = "add_credits_product"
    const val ORDER_SUMMARY_PAY = "order_summary_pay"

    /**
     * "*" maps to "dialpad_key_star" and "#" to "dialpad_key_hash"; any other symbol is appended
     * unchanged, so "5" gives "dialpad_key_5" and an empty string gives "dialpad_key_".
     */
    fun dialpadKey(symbol: String): String = when (symbol) {
        "*" -> "dialpad_key_star"
        "#" -> "dialpad_key_hash"
        else -> "dialpad_key_$symbol"
    }
}

/**
 * Applies [tag] as a test tag and exposes test tags as Android resource ids,
 * so UiAutomator can find the node (`By.res`).
 */
fun Modifier.yollaTestTag(tag: String): Modifier {
    // The resource-id flag is set on the same node as the tag, so the tag is exposed even when no
    // ancestor sets it.
    return semantics { testTagsAsResourceId = true }.testTag(tag)
}
