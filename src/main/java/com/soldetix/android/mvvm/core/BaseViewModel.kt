/*
 * Base for screen view models: holds the repositories each screen gets and a loading flag, and
 * exposes errors read-only while subclasses post to errorHandler. getResult expects the call to
 * return a Retrofit Response. It turns success, an empty body, HTTP failure, connectivity failure
 * and other exceptions into a NetworkResult, and lets coroutine cancellation propagate.
 */
package com.soldetix.android.mvvm.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkResult
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import java.net.UnknownHostException
import retrofit2.Response

/**
 * Screens may also hand over their analytics and resources repositories (kept by each screen).
 */
abstract class BaseViewModel(
    open val localStorage: LocalStorageRepository,
    open val apiService: YollaService,
    open val analytics: AnalyticsRepository? = null,
    open val resources: ResManagerRepository? = null,
) : ViewModel() {

    /**
     * Lets a screen pass resources positionally without analytics, leaving analytics null.
     */
    constructor(localStorage: LocalStorageRepository, apiService: YollaService, resources: ResManagerRepository) :
        this(localStorage, apiService, null, resources)

    private val _isLoading = MutableLiveData(false)
    protected val errorHandler = MutableLiveData<Any>()

    val isLoading: LiveData<Boolean> = _isLoading
    val errors: LiveData<Any> = errorHandler

    /**
     * Name of the screen for analytics; null when the screen is not tracked.
     */
    open fun getScreenName(): String? = null

    /**
     * postValue makes this callable from any thread; several posts before the main thread runs
     * deliver only the last value.
     */
    fun setLoading(isLoading: Boolean) {
        _isLoading.postValue(isLoading)
    }

    protected suspend fun <T> getResult(call: suspend () -> T): NetworkResult<out T> =
        Companion.getResult(call)

    companion object {
        suspend fun <T> getResult(call: suspend () -> T): NetworkResult<out T> {
            try {
                val response = call() as Response<T>
                if (response.isSuccessful) {
                    val body = response.body()

                    // For requests without a body in response data
                    if (body == null) {
                        // Retrofit gives a null body for, e.g., a 204 reply, so success is
                        // reported with true in place of data.
                        return NetworkResult.success(true as T)
                    }

                    return NetworkResult.success(body)
                }

                // For a non-2xx reply, the raw error body text and the HTTP status message are
                // both handed to the error result.
                return NetworkResult.error(response.errorBody()?.string(), response.message())
            } catch (e: UnknownHostException) {
                return NetworkResult.error(NoInternetConnection)
            } catch (e: SocketTimeoutException) {
                return NetworkResult.error(NoInternetConnection)
            } catch (e: CancellationException) {
                // Rethrown so a cancelled coroutine stops instead of being reported as an error.
                // This catch must stay above the Throwable one.
                throw e
            } catch (e: Throwable) {
                return NetworkResult.error(e)
            }
        }
    }
}
