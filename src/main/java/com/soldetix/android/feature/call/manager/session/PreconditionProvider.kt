/*
 * Gathers the current call preconditions into one ReduceContext: SIP registration, internet
 * availability, microphone permission, an active GSM call and the configured test call number.
 * Each snapshot() call queries every source afresh, so the result reflects the moment it is taken
 * and does not update afterwards.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.base.common.utils.InternetAvailabilityUtils
import com.soldetix.android.feature.call.manager.domain.GetHasActiveGsmCallUseCase
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import com.soldetix.android.feature.call.ui.domain.CheckPermissionsUseCase
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

internal class PreconditionProvider(
    private val sipRegistration: SipRegistration,
    private val internetAvailabilityUtils: InternetAvailabilityUtils,
    private val checkPermissionsUseCase: CheckPermissionsUseCase,
    private val getHasActiveGsmCallUseCase: GetHasActiveGsmCallUseCase,
    private val legacySettingsFeature: LegacySettingsFeature,
) {

    /**
     * The sources are read one after another in argument order, so the flags can come from
     * slightly different moments.
     */
    fun snapshot(): ReduceContext = ReduceContext(
        registered = isRegistered(),
        hasInternet = hasInternet(),
        micGranted = micGranted(),
        gsmBusy = gsmBusy(),
        testCallNumber = legacySettingsFeature.testCallNumber,
    )

    /**
     * Any registration state other than Successful gives false.
     */
    private fun isRegistered(): Boolean =
        sipRegistration.registrationState.value == RegistrationState.Successful

    private fun hasInternet(): Boolean = internetAvailabilityUtils.getInternetIsAvailable()

    private fun micGranted(): Boolean = checkPermissionsUseCase.microphonePermissionIsGranted()

    private fun gsmBusy(): Boolean = getHasActiveGsmCallUseCase()
}
