/*
 * Modifier helpers that add a modifier depending on a flag, or hide an element.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

inline fun Modifier.applyIf(condition: Boolean, modifier: Modifier): Modifier =
    if (condition) then(modifier) else this

/**
 * Unlike applyIf, this always chains one of the two modifiers.
 */
inline fun Modifier.applyIfElse(
    condition: Boolean,
    modifierIfTrue: Modifier,
    modifierElse: Modifier
): Modifier = then(if (condition) modifierIfTrue else modifierElse)

/**
 * The element keeps its layout space but is not drawn, and its click handling is disabled.
 */
fun Modifier.invisible(): Modifier = this
    .alpha(alpha = 0f)
    .clickable(enabled = false, onClick = {})

fun Modifier.invisibleIf(condition: Boolean): Modifier =
    if (condition) invisible() else this
