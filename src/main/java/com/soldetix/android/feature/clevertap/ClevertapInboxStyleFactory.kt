/*
 * Builds the style configuration for the CleverTap app inbox. It reads the night-mode bits of the
 * current configuration and sets the title and empty-inbox text from string resources. It then
 * applies one of two fixed color sets to the nav bar, background, title, back button and empty
 * text. A new config is built on each call, so a theme change shows up the next time the inbox
 * opens.
 */
package com.soldetix.android.feature.clevertap

import android.content.Context
import android.content.res.Configuration

import com.clevertap.android.sdk.CTInboxStyleConfig
import com.soldetix.android.feature.clevertap.impl.R

internal object ClevertapInboxStyleFactory {
    fun create(context: Context): CTInboxStyleConfig {
        // Masking with UI_MODE_NIGHT_MASK compares only the night bits, so other uiMode bits such
        // as the device type do not affect the result.
        val isDarkMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return CTInboxStyleConfig()
            .apply {
                navBarTitle = context.getString(R.string.nav_news)
                noMessageViewText = context.getString(R.string.clevertap_app_inbox_no_new_updates)
                if (isDarkMode) {
                    navBarColor = SURFACE0_DARK
                    setInboxBackgroundColor(SURFACE0_DARK)
                    navBarTitleColor = TEXT_PRIMARY_DARK
                    backButtonColor = TEXT_PRIMARY_DARK
                    noMessageViewTextColor = TEXT_SECONDARY_DARK
                } else {
                    navBarColor = SURFACE0_LIGHT
                    setInboxBackgroundColor(SURFACE0_LIGHT)
                    navBarTitleColor = TEXT_PRIMARY_LIGHT
                    backButtonColor = TEXT_PRIMARY_LIGHT
                    noMessageViewTextColor = TEXT_SECONDARY_LIGHT
                }
            }
    }

    /**
     * The colors are given to the SDK as hex strings, not as parsed color ints.
     */
    private const val SURFACE0_DARK = "#1C1C1E"
    private const val SURFACE0_LIGHT = "#F3F5F5"
    private const val TEXT_PRIMARY_LIGHT = "#475A67"
    private const val TEXT_SECONDARY_LIGHT = "#4F626E"
    private const val TEXT_PRIMARY_DARK = "#F5F5F7"
    private const val TEXT_SECONDARY_DARK = "#ACACAC"
}
