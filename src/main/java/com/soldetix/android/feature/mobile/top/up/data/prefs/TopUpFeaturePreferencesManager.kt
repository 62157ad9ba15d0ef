package com.soldetix.android.feature.mobile.top.up.data.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class TopUpFeaturePreferencesManager(context: Context) {

  private val sharedPreferences: SharedPreferences =
    context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

  // Save a boolean value indicating if the user onboarding has been shown
  @SuppressLint("ApplySharedPref")
  fun saveOnboardingShown(isShown: Boolean) {
    // commit = true writes synchronously and blocks the caller, so the flag is stored before this
    // returns, even if the process ends right after.
    sharedPreferences.edit(commit = true) { putBoolean(KEY_USER_ONBOARDING_SHOWN, isShown) }
  }

  // Retrieve the value indicating if the user onboarding has been shown
  fun isOnboardingShown(): Boolean {
    // Defaults to false, so onboarding counts as unseen until a true value is saved.
    return sharedPreferences.getBoolean(KEY_USER_ONBOARDING_SHOWN, false)
  }

  companion object {
    private const val PREFERENCES_NAME = "user_preferences"
    private const val KEY_USER_ONBOARDING_SHOWN = "user_onboarding_shown"
  }
}
