package com.soldetix.android.feature.analytics.trackers.adjust

/**
 * Attribute key for the Firebase app instance ID, the same literal AppsflyerAttributionManager
 * adds to attributes.
 */
private const val FIREBASE_APP_INSTANCE_ID: String = "firebase_app_instance_id"
