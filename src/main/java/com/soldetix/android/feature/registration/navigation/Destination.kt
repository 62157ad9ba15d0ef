/*
 * Defines the registration flow's navigation targets as serializable values; NumberVerification
 * carries the phone number and the verification method to start with.
 */
package com.soldetix.android.feature.registration.navigation

import com.soldetix.android.feature.registration.domain.entity.VerificationType
import kotlinx.serialization.Serializable

sealed interface Destination {
    @Serializable
    data object EnterNumber : Destination

    @Serializable
    data class NumberVerification(
        val number: String,
        val initVerificationType: VerificationType,
    ) : Destination
}
