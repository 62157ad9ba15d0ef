/*
 * Declares events a top-up screen emits; ShowErrorSnackbar's text resource is resolved against the
 * context when shown.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.base

import com.soldetix.android.base.common.resources.TextResource

interface BaseTopUpSideEffect {

    data class ShowErrorSnackbar(
        val message: TextResource,
    ) : BaseTopUpSideEffect
}
