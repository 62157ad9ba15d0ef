/*
 * Declares one composable Content() that hosts call to render the home UI.
 */
package com.soldetix.andorid.ui.home

import androidx.compose.runtime.Composable

interface HomeFeature {
    @Composable
    fun Content()
}
