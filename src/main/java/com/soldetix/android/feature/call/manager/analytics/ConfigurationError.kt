/*
 * Describes why SIP configuration failed as a fixed numeric code plus a text reason, which
 * sipConfiguredFailed sends to analytics.
 */
package com.soldetix.android.feature.call.manager.analytics

sealed interface ConfigurationError {
    val code: Int
    val reason: String

    data object NoSipSettings : ConfigurationError {
        override val code: Int
            get() = -1
        override val reason: String
            get() = "No sip settings"
    }

    data class OtherError(override val reason: String) : ConfigurationError {
        override val code: Int
            get() = -2
    }
}
