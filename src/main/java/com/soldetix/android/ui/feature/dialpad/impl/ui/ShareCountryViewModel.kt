/*
 * Relays each country passed to onCountryPicked to collectors of pickedCountryFlow.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import androidx.lifecycle.ViewModel
import com.soldetix.android.feature.phone.utils.api.entity.Country
import kotlinx.coroutines.flow.MutableSharedFlow

class ShareCountryViewModel : ViewModel() {
    /**
     * With no replay, countries emitted while nothing collects are lost.
     */
    val pickedCountryFlow = MutableSharedFlow<Country>()
    suspend fun onCountryPicked(country: Country) {
        pickedCountryFlow.emit(country)
    }

}
