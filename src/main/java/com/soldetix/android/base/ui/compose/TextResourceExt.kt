/*
 * Lets composables turn a TextResource into a String by handing the composition's current Context
 * to its toString.
 */
package com.soldetix.android.base.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.soldetix.android.base.common.resources.TextResource

@Composable
fun TextResource.asString(): String {
    val context = LocalContext.current
    return toString(context)
}
