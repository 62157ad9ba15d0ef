/*
 * Holds what a successful registration returns: the server's alreadyDevicesCount and the
 * verification type parsed from its reply.
 */
package com.soldetix.android.feature.registration.domain.entity

data class RegistrationResult(
    val alreadyDevicesCount: Int,
    val verificationType: VerificationType
)
