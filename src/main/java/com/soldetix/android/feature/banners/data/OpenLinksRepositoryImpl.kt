package com.soldetix.android.feature.banners.data

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.soldetix.android.feature.banners.domain.OpenLinksRepository

import timber.log.Timber

/**
 * Opens a banner's link with ACTION_VIEW: the app's own deep links come back to the app's link
 * handler through the manifest, web links go to the browser.
 */
internal class OpenLinksRepositoryImpl(
    private val context: Context,
) : OpenLinksRepository {

    override fun openLink(url: String) {
        // NEW_TASK because the application context, not an activity, starts it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No activity for banner link $url")
        }
    }
}
