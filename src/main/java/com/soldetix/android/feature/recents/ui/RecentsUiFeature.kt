/*
 * Exposes a composable entry point that renders RecentsScreen, forwarding an optional recent id
 * that defaults to null.
 */
package com.soldetix.android.feature.recents.ui

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.recents.ui.ui.RecentsScreen

public class RecentsUiFeature {

    @Composable
    public fun Content(
        recentId: Long? = null,
    ) {
        RecentsScreen(recentNumberIdFromImportIntent = recentId)
    }
}
