/*
 * Exposes ProfileActivity's launch intent through the UiProfileFeature interface.
 */
package com.soldetix.android.ui.profile

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.ui.profile.UiProfileFeature
import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen

class UiProfileFeatureImpl : UiProfileFeature {

    /**
     * A null initialScreen passes through unchanged, so the intent carries no initial-screen
     * extra.
     */
    override fun getProfileActivityIntent(
        context: Context,
        initialScreen: ProfileInitialScreen?,
    ): Intent = ProfileActivity.getIntent(
        context = context,
        initialScreen = initialScreen,
    )
}
