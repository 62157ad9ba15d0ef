/*
 * Keeps one input state per onNumberChange instance across recompositions, and copies
 * externalNumber into it when that value changes.
 */
@file:JvmName("DialpadNumberInputStateKt")

package com.soldetix.android.feature.dialpadnew.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

@Composable
fun rememberDialpadNumberInputState(
    externalNumber: String,
    onNumberChange: (String) -> Unit,
): DialpadNumberInputState {
    val state = remember(onNumberChange) {
        DialpadNumberInputState(onNumberChange = onNumberChange)
    }

    LaunchedEffect(externalNumber) {
        // The check skips the reset when the text already matches, so the cursor does not jump to
        // the end.
        if (state.number != externalNumber) {
            state.applyExternalNumber(externalNumber)
        }
    }

    return state
}
