/*
 * Writes debug toggles from the call-settings screen back into the stored SIP settings.
 * persistSipSettings dispatches on a row key. persistLinphoneConfig dispatches on section and key,
 * and handles only the "sip" section. Both change the object from Settings.sip and save it through
 * setSIP only when the key is recognised. Missing SIP settings or unknown keys change nothing.
 * ICE, adaptive rate and IPv6 also write a separate boolean preference.
 */
package com.soldetix.android.mvvm.modules.callsettings.domain.usecase

import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.entity.SIPSettings

class PersistSipDebugBoolUseCase {
    fun persistSipSettings(settingKey: String, enabled: Boolean) {
        val sipSettings = Settings.getInstance().sip ?: return
        // changed starts true and only the else branch clears it, so unknown keys skip the save.
        var changed = true
        when (settingKey) {
            "sip_bool_upnp" -> sipSettings.setUpnp(enabled)
            "sip_bool_ice" -> {
                sipSettings.setIce(enabled)
                Settings.getInstance().putBoolean("sip.ICE", enabled)
            }

            "sip_bool_turn" -> sipSettings.setTurn(enabled)
            "sip_bool_adaptive_rate" -> {
                sipSettings.isAdaptiveRateControl = enabled
                Settings.getInstance().putBoolean("sip.ADAPTIVE_RATE_CONTROL", enabled)
            }

            "sip_bool_media_encryption" -> sipSettings.isMediaEncryption = enabled
            else -> changed = false
        }
        if (changed) {
            saveSipSettings(sipSettings)
        }
    }

    fun persistLinphoneConfig(section: String, key: String, enabled: Boolean) {
        // Entries from any other Linphone section are ignored without saving.
        if (section != SIP_SECTION) return
        val sipSettings = Settings.getInstance().sip ?: return
        var changed = true
        when (key) {
            "use_rfc2833" -> sipSettings.isUseRfc2833ForDtmf = enabled
            "use_info" -> sipSettings.isUseInfoForDtmf = enabled
            "use_ipv6" -> {
                sipSettings.isIpv6 = enabled
                Settings.getInstance().putBoolean("sip.IP6", enabled)
            }

            else -> changed = false
        }
        if (changed) {
            saveSipSettings(sipSettings)
        }
    }

    private fun saveSipSettings(sipSettings: SIPSettings) {
        Settings.getInstance().setSIP(sipSettings)
    }

    private companion object {
        const val SIP_SECTION = "sip"
    }
}
