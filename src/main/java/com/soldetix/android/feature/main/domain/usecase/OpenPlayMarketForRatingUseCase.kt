package com.soldetix.android.feature.main.domain.usecase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Opens this app's page in the store so the user can leave a rating.
 */
class OpenPlayMarketForRatingUseCase {

    operator fun invoke(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)),
            )
        } catch (e: Exception) {
            // No store app to handle the link: the user sees nothing, as in the legacy dialog.
            Timber.e(e)
        }
    }
}
