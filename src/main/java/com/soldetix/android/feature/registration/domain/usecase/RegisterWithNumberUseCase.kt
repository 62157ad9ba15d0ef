/*
 * Registers a phone number with the backend. It gathers locale, build and stored device values
 * into a RegisterRequestDto, logs a phone-entered analytics event and then calls
 * RegistrationApi.register. On success it turns the reply's verification type and device count
 * into a RegistrationResult, and it records the callback start time in legacy settings when the
 * server picks CALLBACK. On error it hands the Result.Error back as it is. Most device identifiers
 * come from legacySettingsFeature, so what it holds when this runs is what gets sent.
 */
package com.soldetix.android.feature.registration.domain.usecase

import android.content.Context
import android.os.Build
import com.soldetix.android.base.common.utils.AndroidUtils
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.registration.domain.converter.toSignUpMethod
import com.soldetix.android.feature.registration.domain.entity.RegistrationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.network.RegistrationApi
import com.soldetix.android.feature.registration.network.dto.RegisterRequestDto
import com.soldetix.android.feature.registration.utils.RegistrationDeviceInfoUtils
import java.util.Locale
import java.util.TimeZone

class RegisterWithNumberUseCase(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val registrationApi: RegistrationApi,
    private val analyticsFeatureRegistration: AnalyticsFeatureRegistration,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
) {

    suspend operator fun invoke(
        number: String,
        verificationType: VerificationType
    ): Result<RegistrationResult> {
        val language = Locale.getDefault().language
        val country = Locale.getDefault().country
        val advertisingId = legacySettingsFeature.advertisingId
        // The rooted and emulator flags are sent as the strings "true" or "false".
        val isRooted = legacySettingsFeature.isRooted.toString()
        val isEmulator = legacySettingsFeature.isEmulator.toString()
        // Integer division truncates toward zero, so an offset of +5:30 gives "GMT+5" and -3:30
        // gives "GMT-3".
        val timezone = getTimezoneId()
        val appVersionCode = AndroidUtils.getAppVersionCode(context).toString()
        val androidVersionId = legacySettingsFeature.androidId
        val phoneModel = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        val pushToken = legacySettingsFeature.FB_PUSH_TOKEN
        val deviceUID = legacySettingsFeature.deviceUID
        // Values that may be missing are sent as empty strings rather than null.
        val simId = legacySettingsFeature.simSerial ?: ""
        val imei = RegistrationDeviceInfoUtils.getImei(context) ?: ""
        val macAddress = legacySettingsFeature.macAddress ?: ""

        // The arguments are positional, so their order must match the Device constructor's
        // parameter order.
        val deviceInfo = RegisterRequestDto.Device(
            deviceUID, appVersionCode, pushToken, pushToken, isRooted, country, language,
            phoneModel, PLATFORM, androidVersion, timezone, simId, imei, macAddress,
            androidVersionId, isEmulator, advertisingId
        )

        val registerRequest = RegisterRequestDto(
            number,
            deviceInfo,
            language,
            country,
            verificationType.name.lowercase()
        )

        // This event is logged before the network call, so it is recorded even when registration
        // then fails. An unknown region is logged as an empty country.
        analyticsFeatureRegistration.phoneEntered(
            country = phoneNumberUtilsFeature.getRegionCodeFromPhoneNumber(number).orEmpty(),
            phone = number,
            method = verificationType.toSignUpMethod()
        )

        val result = getWithError {
            registrationApi.register(registerRequest)
        }

        return when (result) {
            is Result.Success -> {
                val registerResponseDto = result.result

                // The server may choose a different type from the one requested. Any value fromRaw
                // doesn't recognize becomes CALLBACK.
                val verificationType = VerificationType.fromRaw(registerResponseDto.data.verificationType)

                // The start time is stored only when the server's choice is CALLBACK, whatever
                // type the caller asked for.
                if (verificationType == VerificationType.CALLBACK) {
                    legacySettingsFeature.setCallbackVerificationStartTime()
                }

                val registrationResult = RegistrationResult(
                    alreadyDevicesCount = registerResponseDto.data.alreadyDevicesCount,
                    verificationType = verificationType
                )

                Result.Success(registrationResult)
            }

            is Result.Error -> result
        }
    }

    // Whole hours of the raw offset, e.g. "GMT+3", "GMT0", "GMT-5"
    private fun getTimezoneId(): String =
        (TimeZone.getDefault().rawOffset / 3_600_000L)
            .run { "GMT" + if (this > 0) "+$this" else toString() }

    /**
     * PLATFORM is sent as the platform field of Device.
     */
    private companion object {
        const val PLATFORM = "android"
    }
}
