/*
 * Pairs the phone and unmaskedPhone strings passed on to alias verification.
 */
package com.soldetix.android.mvvm.modules.account_aliases.model

data class VerifyAliasItem(val phone: String, val unmaskedPhone: String)
