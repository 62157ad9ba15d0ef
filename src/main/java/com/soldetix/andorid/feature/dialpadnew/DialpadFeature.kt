/*
 * Declares one composable Content() that hosts call to render this UI.
 */
package com.soldetix.andorid.feature.dialpadnew

import androidx.compose.runtime.Composable

interface DialpadFeature {
    @Composable
    fun Content()
}
