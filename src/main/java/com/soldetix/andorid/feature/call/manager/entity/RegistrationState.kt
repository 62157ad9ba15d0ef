/*
 * Stages of SIP registration, from none through progress, success, clearing, failure and refresh.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class RegistrationState {
    None,
    InProgress,
    Successful,
    Cleared,
    Failed,
    Refreshing
}
