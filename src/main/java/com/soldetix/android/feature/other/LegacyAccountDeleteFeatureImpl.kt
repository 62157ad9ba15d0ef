/*
 * Sends a two-step account deletion to the server for the current user: one call sends only the
 * user's E.164 phone number, and the other sends that number plus a code supplied by the caller.
 * Both methods switch to the IO dispatcher and build a string map as the request payload. Each
 * passes its service call through getResult, which turns the Retrofit response or exception into a
 * NetworkResult. Its status then becomes Success, or Error carrying the result message as text.
 */
package com.soldetix.android.feature.other

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeature
import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeatureResult
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.utils.NetworkResult
import com.soldetix.android.mvvm.utils.NetworkStatus

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

class LegacyAccountDeleteFeatureImpl(
    private val userRepository: UserRepository,
    val apiService: YollaService,
) : LegacyAccountDeleteFeature {

    override suspend fun requestAccountDelete(): LegacyAccountDeleteFeatureResult {
        // The user lookup and network call both run inside this IO block, and the value of the
        // when below becomes the method's return value.
        return withContext(Dispatchers.IO) {
            val map = HashMap<String, String>()
            map["phone"] = userRepository.getUser().phone.e164
            val networkResult = getResult { apiService.requestUserAccountDelete(map) }
            when (networkResult.status) {
                NetworkStatus.SUCCESS -> LegacyAccountDeleteFeatureResult.Success
                NetworkStatus.ERROR -> LegacyAccountDeleteFeatureResult.Error(TextResource(networkResult.message))
            }
        }
    }

    override suspend fun confirmDeleteAccount(code: String): LegacyAccountDeleteFeatureResult {
        return withContext(Dispatchers.IO) {
            val map = HashMap<String, String>()
            map["phone"] = userRepository.getUser().phone.e164
            // The code is forwarded unchanged, with no validation at this level.
            map["code"] = code
            val networkResult = getResult { apiService.requestUserAccountDeleteConfirm(map) }
            when (networkResult.status) {
                NetworkStatus.SUCCESS -> LegacyAccountDeleteFeatureResult.Success
                NetworkStatus.ERROR -> LegacyAccountDeleteFeatureResult.Error(TextResource(networkResult.message))
            }
        }
    }

    // A successful response without a body is reported as success(true)
    private suspend fun getResult(call: suspend () -> Response<*>): NetworkResult<Any> {
        try {
            val response = call.invoke()
            if (response.isSuccessful) {
                return NetworkResult.success(response.body() ?: true)
            }

            // For a non-2xx response the message is the HTTP reason phrase from
            // response.message().
            return NetworkResult.error(response.body(), response.message())
        } catch (e: UnknownHostException) {
            // A DNS failure and a socket timeout both map to NoInternetConnection, so callers see
            // the same error type for either.
            return NetworkResult.error(NoInternetConnection, e.message)
        } catch (e: SocketTimeoutException) {
            return NetworkResult.error(NoInternetConnection, e.message)
        } catch (e: Throwable) {
            // Any other exception becomes an error carrying the exception itself and its message.
            return NetworkResult.error(e, e.message)
        }
    }

}
