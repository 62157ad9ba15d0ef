package com.soldetix.android.base.ui.compose.v3.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Vector icons of the v3 kit, grouped by use.
 */
object YollaIcons {

    object Actions {
        val More: ImageVector = Icons.Filled.MoreVert
        val Delete: ImageVector = Icons.Filled.Delete
    }
}
