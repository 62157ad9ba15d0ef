package com.soldetix.android.base.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Applies [tag] as a test tag and exposes test tags as Android resource ids,
 * so UiAutomator can find the node (`By.res`).
 */
fun Modifier.yollaTestTag(tag: String): Modifier {
    // The flag is set on this node itself, so no ancestor needs to set it.
    return semantics { testTagsAsResourceId = true }.testTag(tag)
}
