/*
 * Holds the country picked for registration as a StateFlow and fills it once at construction. It
 * loads the registration country list and selects the entry whose id matches, ignoring case, the
 * saved country code or else a code detected from the SIM, the network or the default locale.
 * onCountryChanged persists and publishes a user choice, while clearSelectedCountry only empties
 * the flow and leaves the saved value alone. The companion exposes the picker screen as a
 * composable.
 */
package com.soldetix.android.feature.country.picker

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.runtime.Composable
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.country.picker.domain.CountriesRepository
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.country.picker.screens.CountryPickerScreen
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CountryPickerFeature(
    private val countriesRepository: CountriesRepository,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val analyticsFeatureRegistration: AnalyticsFeatureRegistration,
    private val context: Context
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Null until the lookup in init finds a match or the user picks a country.
     */
    private val _selectedCountry = MutableStateFlow<Country?>(null)
    val selectedCountry: StateFlow<Country?> = _selectedCountry.asStateFlow()

    init {
        scope.launch {
            // Wraps the repository call in a Result; any non-Success outcome leaves the selection
            // untouched.
            val countriesResult = getWithError {
                countriesRepository.getCountries(CountriesSource.REGISTRATION)
            }
            if (countriesResult is Result.Success) {
                val savedIso = legacySettingsFeature.readSelectedCountry()
                    ?.takeIf { it.isNotBlank() }
                val defaultIso = savedIso ?: getDefaultCountryIsoFromPhone()
                val country = defaultIso?.let { iso ->
                    countriesResult.result.firstOrNull {
                        it.id.equals(iso, ignoreCase = true)
                    }
                }
                // No match, or no code at all, leaves the current value as it is.
                if (country != null) {
                    _selectedCountry.value = country
                }
            }
        }
    }

    fun onCountryChanged(country: Country) {
        // Persisted before publishing, so a new instance restores this choice in its init.
        legacySettingsFeature.writeSelectedCountry(country.id)
        _selectedCountry.value = country
    }

    fun clearSelectedCountry() {
        // The saved country is not cleared, so a new instance would select it again.
        _selectedCountry.value = null
    }

    /**
     * Returns the first non-blank code among SIM, network and default locale, reporting the chosen
     * code and its source to analytics; for example, empty SIM and network values with a France
     * locale return "FR" tagged locale_default_country.
     */
    private fun getDefaultCountryIsoFromPhone(): String? {
        return try {
            // as? yields null when the service is missing or of another type, so both telephony
            // checks are skipped and the locale is used.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

            val simIso = tm?.simCountryIso?.takeIf { it.isNotBlank() }
            if (simIso != null) {
                analyticsFeatureRegistration.autodetektRegion(simIso, METHOD_SIM_COUNTRY_ISO)
                return simIso
            }

            val networkIso = tm?.networkCountryIso?.takeIf { it.isNotBlank() }
            if (networkIso != null) {
                analyticsFeatureRegistration.autodetektRegion(networkIso, METHOD_NETWORK_COUNTRY_ISO)
                return networkIso
            }

            val localeIso = Locale.getDefault().country.takeIf { it.isNotBlank() }
            if (localeIso != null) {
                analyticsFeatureRegistration.autodetektRegion(localeIso, METHOD_LOCALE_DEFAULT_COUNTRY)
                return localeIso
            }
            null
        } catch (_: SecurityException) {
            val localeIso = Locale.getDefault().country.takeIf { it.isNotBlank() }
            if (localeIso != null) {
                analyticsFeatureRegistration.autodetektRegion(localeIso, METHOD_LOCALE_DEFAULT_COUNTRY)
            }
            localeIso
        }
    }

    companion object {
        /**
         * Method tags sent to analytics alongside the detected country code.
         */
        private const val METHOD_SIM_COUNTRY_ISO = "sim_country_iso"
        private const val METHOD_NETWORK_COUNTRY_ISO = "network_country_iso"
        private const val METHOD_LOCALE_DEFAULT_COUNTRY = "locale_default_country"
        @Composable
        fun Component(
            source: CountriesSource,
            isSearchEnabled: Boolean = true,
            onCountrySelected: (Country) -> Unit,
            onNavigateBack: () -> Unit
        ) {
            CountryPickerScreen(source, isSearchEnabled, onCountrySelected, onNavigateBack)
        }
    }
}
