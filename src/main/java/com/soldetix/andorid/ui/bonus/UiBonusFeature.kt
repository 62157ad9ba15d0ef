package com.soldetix.andorid.ui.bonus

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import androidx.compose.runtime.Composable

/**
 * Bonus UI is offered as a composable, as an activity Intent, and as a fragment with its title
 * for legacy hosts.
 */
interface UiBonusFeature {

    @Composable
    fun Content()

    fun getActivityIntent(context: Context): Intent

    fun getFragment(): Fragment

    @StringRes
    fun getTitle(): Int
}
