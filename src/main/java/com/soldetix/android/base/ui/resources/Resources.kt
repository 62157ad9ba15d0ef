package com.soldetix.android.base.ui.resources

import com.soldetix.android.base.ui.compose.R

/**
 * Resource ids shared by screens of several features.
 */
object Resources {
    object Drawable {
        val ic_illustration_mobile_top_up = R.drawable.ic_illustration_mobile_top_up
    }
}
