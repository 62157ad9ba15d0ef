/*
 * Implements DialpadFeature by showing DialpadScreen as the feature's content, with no state or
 * parameters of its own.
 */
package com.soldetix.android.feature.dialpadnew

import androidx.compose.runtime.Composable
import com.soldetix.andorid.feature.dialpadnew.DialpadFeature
import com.soldetix.android.feature.dialpadnew.ui.DialpadScreen

internal class DialpadFeatureImpl : DialpadFeature {

    @Composable
    override fun Content() {
        DialpadScreen()
    }
}
