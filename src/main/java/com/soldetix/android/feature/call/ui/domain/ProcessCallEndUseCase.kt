/*
 * Pairs an error dialog's title and text resources with an invoke that takes the ended call and
 * the registration state, both nullable, and yields optional dialog info.
 */
package com.soldetix.android.feature.call.ui.domain

import com.soldetix.andorid.feature.call.manager.entity.Call
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.common.utils.InternetAvailabilityUtils

class ProcessCallEndUseCase(private val internetAvailabilityUtils: InternetAvailabilityUtils) {

    data class ErrorDialogInfo(
        val title: TextResource,
        val text: TextResource
    )

    /**
     * Returns null for every input, including null call or state, so callers receive no dialog
     * info.
     */
    operator fun invoke(call: Call?, registrationState: RegistrationState?): ErrorDialogInfo? {
        return null
    }
}
