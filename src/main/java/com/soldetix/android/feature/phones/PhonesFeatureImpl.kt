/*
 * Keeps the account's list of phone numbers in memory and wraps the phone-management endpoints of
 * PhoneNetworkApi. A refresh reads the user's main phone, fetches all phones, converts them to
 * PhoneItem values and stores them in a state flow that phones re-emits. Add, verify, delete and
 * activate each pass through withError, which turns success or any exception into a Result.
 * Successful add, delete and activate also trigger a full SIP reload. The stored list changes only
 * when a refresh runs.
 */
package com.soldetix.android.feature.phones

import com.google.gson.Gson
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.errors.ApiV2Exception
import com.soldetix.android.base.data.network.errors.HttpErrorException
import com.soldetix.android.feature.phones.converter.toListPhoneItems
import com.soldetix.android.feature.phones.entity.PhoneItem
import com.soldetix.android.feature.phones.entity.Result
import com.soldetix.android.feature.phones.impl.R
import com.soldetix.android.feature.phones.network.PhoneNetworkApi
import com.soldetix.android.feature.phones.network.dto.AddNewPhoneBody
import com.soldetix.android.feature.phones.network.dto.VerifyPhoneBody
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class PhonesFeatureImpl(
    private val userFeature: UserFeature,
    private val api: PhoneNetworkApi,
    private val callManagerFeature: CallManagerFeature
) : PhonesFeature {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later forceRefresh calls
     * can still run.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Null means no list has loaded yet; it stays null until the first successful refresh, and a
     * failed refresh keeps the previous value.
     */
    private val _state = MutableStateFlow<List<PhoneItem>?>(null)

    override val phones: Flow<List<PhoneItem>?>
        get() = flow {
            _state.collect {
                emit(it)
            }
        }

    override fun forceRefresh() {
        // Returns at once; errors inside the refresh are logged and never reach the caller.
        scope.launch { forceRefreshSync() }
    }

    override suspend fun forceRefreshSync() = withContext(Dispatchers.IO) {
        // The first emitted user supplies the main phone, which the converter receives together
        // with the fetched list.
        val mainPhone = userFeature.user.first().mainPhone
        try {
            val phones = api.getAllPhones()
            val listPhones = phones.toListPhoneItems(mainPhone)
            _state.value = listPhones
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override suspend fun addNewPhone(number: String): Result {
        // Non-digits are stripped, so "+1 (555) 010-2030" is sent as "15550102030".
        val body = AddNewPhoneBody(phone = getUnmaskedPhoneNumber(number))
        val result = withError { api.addNewPhone(body) }
        if (result is Result.Success) {
            callManagerFeature.fullReloadSIP()
        }
        return result
    }

    override suspend fun verifyPhone(number: String, code: String): Result {
        val body = VerifyPhoneBody(phone = number, verifyCode = code)
        return withError { api.verifyPhone(body) }
    }

    override suspend fun deletePhone(number: String): Result {
        val result = withError { api.deletePhone(number) }
        if (result is Result.Success) {
            callManagerFeature.fullReloadSIP()
        }
        return result
    }

    override suspend fun activatePhone(number: String): Result {
        val result = withError { api.activatePhone(number) }
        if (result is Result.Success) {
            callManagerFeature.fullReloadSIP()
        }
        return result
    }

    /**
     * Success maps to Result.Success. HTTP errors are caught first so their body can supply the
     * message, and every other exception becomes the generic unknown-error text.
     */
    private suspend fun withError(block: suspend () -> Unit): Result =
        try {
            block()
            Result.Success
        } catch (e: HttpErrorException) {
            getHttpErrorResult(e)
        } catch (e: Exception) {
            Timber.e(e, "ProfileRepositoryImpl")
            Result.Error(TextResource(R.string.unknown_error))
        }

    private fun getHttpErrorResult(e: HttpErrorException): Result.Error {
        val errorBody = e.body
        val textResource: TextResource = if (errorBody == null) {
            TextResource(R.string.unknown_error)
        } else
            try {
                // Tries to read the body as ApiV2Exception JSON and show its error.message; if
                // parsing or reading that field throws, the raw body text is shown instead.
                val body = Gson().fromJson(errorBody, ApiV2Exception::class.java)
                TextResource(body.error.message)
            } catch (ex: Exception) {
                TextResource(errorBody)
            }
        return Result.Error(textResource)
    }

    private fun getUnmaskedPhoneNumber(phone: String) = phone.replace(regex = "[^0-9]".toRegex(), replacement = "")

}
