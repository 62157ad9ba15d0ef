/*
 * Holds exactly two values, Active and Expired, with nothing else attached.
 */
package com.soldetix.android.feature.subscriptions.ui.model

enum class OwnedStatus {
    Active,
    Expired
}
