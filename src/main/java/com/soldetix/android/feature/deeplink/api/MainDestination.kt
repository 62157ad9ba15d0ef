/*
 * Destination values carried by MainNavigation; CONTACTS is the only one.
 */
package com.soldetix.android.feature.deeplink.api

enum class MainDestination {
    CONTACTS,
}
