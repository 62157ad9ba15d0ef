package com.soldetix.andorid.ui.bonus

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

/**
 * Bonus UI is offered both as a composable and as an activity Intent.
 */
interface UiBonusFeature {

    @Composable
    fun Content()

    fun getActivityIntent(context: Context): Intent
}
