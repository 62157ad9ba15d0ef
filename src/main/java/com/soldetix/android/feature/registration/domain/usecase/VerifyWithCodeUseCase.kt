/*
 * Verifies a phone number with the code the user entered by sending the code, the phone and a set
 * of device identifiers to the registration API, then turns every outcome into a
 * VerificationResult. invoke gathers device values from legacy settings and a device-info helper,
 * builds the request and calls the API. A non-blank token becomes Success. API and HTTP failures
 * go through mapApiError or mapHttpError, which both end in toVerificationError. The generic
 * connection-error text is the fallback for blank tokens, missing error payloads and unexpected
 * exceptions.
 */
package com.soldetix.android.feature.registration.domain.usecase

import android.content.Context
import com.google.gson.Gson
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.R
import com.soldetix.android.base.data.network.errors.ApiErrorException
import com.soldetix.android.base.data.network.errors.ApiV2Exception
import com.soldetix.android.base.data.network.errors.HttpErrorException
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.network.RegistrationApi
import com.soldetix.android.feature.registration.network.dto.VerifyRequestDto
import com.soldetix.android.feature.registration.utils.RegistrationDeviceInfoUtils
import timber.log.Timber

class VerifyWithCodeUseCase(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val registrationApi: RegistrationApi,
) {
    suspend operator fun invoke(
        phone: String,
        code: String,
        verificationType: VerificationType = VerificationType.SMS,
    ): VerificationResult {
        val advertisingId = legacySettingsFeature.advertisingId
        val deviceUID = legacySettingsFeature.deviceUID
        val macAddress = legacySettingsFeature.macAddress
        val userEmail = legacySettingsFeature.userEmail
        val imei = RegistrationDeviceInfoUtils.getImei(context)
        val androidId = legacySettingsFeature.androidId
        // The request's rooted field takes text, so the flag is sent as "true" or "false".
        val isRooted = legacySettingsFeature.isRooted.toString()

        val device = VerifyRequestDto.Device(
            deviceId = deviceUID,
            email = userEmail,
            imei = imei,
            mac = macAddress,
            androidId = androidId,
            rooted = isRooted,
            adId = advertisingId,
        )

        // A caller id is sent only for callback verification; SMS and other types send null.
        val callerId = if (verificationType == VerificationType.CALLBACK) {
            legacySettingsFeature.callerId
        } else {
            null
        }

        // verifyBy is the enum name lowercased, for example CALLBACK becomes "callback" and SMS
        // becomes "sms".
        val request = VerifyRequestDto(
            phone = phone,
            code = code,
            device = device,
            callerId = callerId,
            verifyBy = verificationType.name.lowercase(),
        )

        // The specific exception types are caught before the general Exception; otherwise every
        // failure would show the connection error.
        return try {
            val response = registrationApi.verify(request)
            // A successful call with an empty or whitespace token is still treated as a failure.
            if (response.token.isBlank()) {
                Timber.tag("NetworkError").d("verify returned blank token")
                VerificationResult.Error(userConnectionError())
            } else {
                VerificationResult.Success(response.token)
            }
        } catch (e: ApiErrorException) {
            mapApiError(e)
        } catch (e: HttpErrorException) {
            mapHttpError(e)
        } catch (e: Exception) {
            Timber.tag("NetworkError").d(e.toString())
            VerificationResult.Error(userConnectionError())
        }
    }

    private fun mapApiError(e: ApiErrorException): VerificationResult.Error {
        // If the exception carries no error object, there is no code to map, so the generic
        // message is used.
        val error = e.error ?: return VerificationResult.Error(userConnectionError())
        return toVerificationError(error.code, error.message)
    }

    private fun mapHttpError(e: HttpErrorException): VerificationResult.Error {
        val body = e.body ?: return VerificationResult.Error(userConnectionError())
        return try {
            // The raw body is parsed as v2 error JSON. Any exception while parsing it or reading
            // code and message makes the raw body text itself the shown message.
            val parsed = Gson().fromJson(body, ApiV2Exception::class.java).error
            toVerificationError(parsed.code, parsed.message)
        } catch (ex: Exception) {
            VerificationResult.Error(TextResource(body))
        }
    }

    /**
     * Code 1151 ignores the server message and uses the local wrong-code string plus the
     * isInvalidVerificationCode flag. For any other code, such as 500 with message "X", the result
     * is Error("X"). A null message falls back to the connection error.
     */
    private fun toVerificationError(code: Int?, message: String?): VerificationResult.Error = when (code) {
        INVALID_VERIFICATION_CODE ->
            VerificationResult.Error(
                message = TextResource(com.soldetix.android.feature.registration.impl.R.string.reg_verify_code_wrong),
                isInvalidVerificationCode = true,
            )

        else ->
            VerificationResult.Error(
                message = message?.let { TextResource(it) }
                    ?: userConnectionError(),
            )
    }

    private fun userConnectionError(): TextResource =
        TextResource(R.string.common_user_connection_error)

    companion object {
        // The server error code that toVerificationError maps to the wrong-code result.
        private const val INVALID_VERIFICATION_CODE = 1151
    }
}
