/*
 * Keeps only '+' and digits wherever they appear, e.g. "+1 (555) 010" becomes "+1555010".
 */
package com.soldetix.android.feature.phone.utils.api.utils

fun String.sanitizePhoneNumber(): String {
    return buildString {
        this@sanitizePhoneNumber.forEach { char ->
            if (char == '+' || char.isDigit()) {
                append(char)
            }
        }
    }
}
