/*
 * Builds the profile activity Intent; initialScreen is optional and is null when omitted, so no
 * ProfileInitialScreen is requested.
 */
package com.soldetix.andorid.ui.profile

import android.content.Context
import android.content.Intent

import com.soldetix.andorid.ui.profile.domain.entity.ProfileInitialScreen

interface UiProfileFeature {
    fun getProfileActivityIntent(context: Context, initialScreen: ProfileInitialScreen? = null): Intent
}
