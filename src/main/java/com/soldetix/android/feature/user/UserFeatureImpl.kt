/*
 * Keeps the current user in a state flow, seeded from the legacy feature's cache and reloaded from
 * that feature whenever the authorization flow emits. Each save method sends a SaveUserBody with
 * only its own positions filled, then calls forceRefresh to reload the user. All public operations
 * switch to the IO dispatcher and run inside withError, which turns thrown exceptions into
 * Result.Error carrying a text resource. Collectors of user see only non-null states.
 */
package com.soldetix.android.feature.user

import com.google.gson.Gson
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.errors.ApiV2Exception
import com.soldetix.android.base.data.network.errors.HttpErrorException
import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.legacy.api.LegacyUserFeature
import com.soldetix.android.feature.user.entity.User
import com.soldetix.android.feature.user.impl.R
import com.soldetix.android.feature.user.network.UserApi
import com.soldetix.android.feature.user.network.converter.toUser
import com.soldetix.android.feature.user.network.dto.SaveUserBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class UserFeatureImpl(
    internal val api: UserApi,
    private val legacyUserFeature: LegacyUserFeature,
    private val authDataFeature: AuthDataFeature
) : UserFeature {

    /**
     * Null means no user is loaded yet; seeding from the cache lets collectors get a value before
     * any reload finishes.
     */
    private val _state = MutableStateFlow(getInitState())
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob())

    init {
        scope.launch {
            // Every emission triggers a reload, whatever its value, so signing out also replaces
            // the state with the freshly fetched result.
            authDataFeature.isAuthorized
                .collect {
                    doRefresh()
                }
        }
    }

    override val user: Flow<User>
        get() = flow {
            // Null states are skipped, so a subscriber waits until a user exists; since
            // MutableStateFlow ignores values equal to the current one, an unchanged user is not
            // re-emitted.
            _state.collect {
                if (it != null) {
                    emit(it)
                }
            }
        }

    override suspend fun forceRefresh(): Result = withContext(Dispatchers.IO) {
        withError {
            // A null fetch becomes an exception, so withError returns an error and the previous
            // state is kept.
            _state.value = fetchData() ?: throw IllegalStateException("User was not loaded")
        }
    }

    override suspend fun saveName(firstName: String, lastName: String): Result = withContext(Dispatchers.IO) {
        val body = SaveUserBody(firstName, lastName, null, null, null, null, null, null, null)

        withError {
            api.saveData(body)

            // The Result returned by forceRefresh is discarded here, so once saveData succeeds
            // this method reports Success even if the reload fails.
            forceRefresh()
        }
    }

    override suspend fun saveEmail(value: String): Result = withContext(Dispatchers.IO) {
        val body = SaveUserBody(null, null, value, null, null, null, null, null, null)

        withError {
            api.saveData(body)

            forceRefresh()
        }
    }

    override suspend fun resendVerifyEmail(): Result = withContext(Dispatchers.IO) {
        withError {
            api.resendVerifyEmail()
        }
    }

    override suspend fun saveEmailNotificationsState(isEnabled: Boolean): Result = withContext(Dispatchers.IO) {
        // Only the two email notification positions are set, both to the same flag.
        val body = SaveUserBody(null, null, null, isEnabled, isEnabled, null, null, null, null)

        withError {
            api.saveData(body)

            forceRefresh()
        }
    }

    override suspend fun saveSmsNotificationsState(isEnabled: Boolean): Result = withContext(Dispatchers.IO) {
        val body = SaveUserBody(null, null, null, null, null, isEnabled, null, null, null)

        withError {
            api.saveData(body)

            forceRefresh()
        }
    }

    override suspend fun savePushNotificationsState(isEnabled: Boolean): Result = withContext(Dispatchers.IO) {
        // As with email, the same flag goes into two positions, here the seventh and eighth.
        val body = SaveUserBody(null, null, null, null, null, null, isEnabled, isEnabled, null)

        withError {
            api.saveData(body)

            forceRefresh()
        }
    }

    override suspend fun requestUserAccountData(): Result = withContext(Dispatchers.IO) {
        withError {
            api.requestUserAccountData()
        }
    }

    override suspend fun saveAvatar(base64String: String): Result = withContext(Dispatchers.IO) {
        val body = SaveUserBody(null, null, null, null, null, null, null, null, base64String)

        withError {
            api.saveData(body)

            forceRefresh()
        }
    }

    private suspend fun fetchData(): User? {
        val data = legacyUserFeature.getUser()

        return data?.toUser()
    }

    @Suppress("DuplicatedCode")
    private fun getInitState(): User? =
        legacyUserFeature.userFromCache
            ?.toUser()

    internal suspend fun doRefresh() = withContext(Dispatchers.IO) {
        // Unlike forceRefresh, a null fetch is stored as is, so user collectors stop receiving
        // values until a later load succeeds; exceptions are not caught here.
        _state.value = fetchData()
    }

    /**
     * HttpErrorException is caught before the general Exception, so server error bodies are shown
     * to the user; any other failure is logged and mapped to the generic connection error string.
     */
    private suspend fun withError(block: suspend () -> Unit): Result =
        try {
            block()

            Result.Success
        } catch (e: HttpErrorException) {
            getHttpErrorResult(e)
        } catch (e: Exception) {
            Timber.e(e, "ProfileRepositoryImpl")

            Result.Error(TextResource(R.string.common_user_connection_error))
        }

    private fun getHttpErrorResult(e: HttpErrorException) =
        Result.Error(
            e.body
                ?.let {
                    // If the body parses as ApiV2Exception JSON, its nested error message is
                    // shown; if parsing throws, the raw body text is shown; a null body falls back
                    // to the generic string.
                    try {
                        val error = Gson().fromJson(it, ApiV2Exception::class.java)

                        TextResource(error.error.message)
                    } catch (e: Exception) {
                        TextResource(it)
                    }
                } ?: TextResource(R.string.common_user_connection_error)
        )
}
