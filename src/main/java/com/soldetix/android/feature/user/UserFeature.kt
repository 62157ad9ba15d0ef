/*
 * Contract for the current user's profile: a Flow of the user, plus suspend calls that save name,
 * avatar, email and per-channel notification toggles, resend email verification, load account data
 * or force a refresh, each reporting a Result.
 */
package com.soldetix.android.feature.user

import com.soldetix.android.feature.user.entity.User
import kotlinx.coroutines.flow.Flow

interface UserFeature {

    val user: Flow<User>

    suspend fun requestUserAccountData(): Result

    suspend fun saveName(firstName: String, lastName: String): Result

    suspend fun saveAvatar(base64String: String): Result

    suspend fun saveEmail(value: String): Result

    suspend fun resendVerifyEmail(): Result

    suspend fun saveEmailNotificationsState(isEnabled: Boolean): Result

    suspend fun saveSmsNotificationsState(isEnabled: Boolean): Result

    suspend fun savePushNotificationsState(isEnabled: Boolean): Result

    suspend fun forceRefresh(): Result
}
