/*
 * Carries one access token; as a data class, equality and copy use that token.
 */
package com.soldetix.android.feature.auth.data.entity

data class AuthData(
    val accessToken: AccessToken,
)
