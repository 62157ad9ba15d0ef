/*
 * Exposes the incoming-call permissions UI in two forms, both keyed by a trigger source: an intent
 * that launches a full activity, and a composable for embedding in place.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable

public interface IncomingCallPermissionsFeatureUi {
    public fun getActivityIntent(
        context: Context,
        triggerSource: String,
    ): Intent

    @Composable
    public fun Content(
        triggerSource: String,
        onDismissRequest: () -> Unit,
    )
}
