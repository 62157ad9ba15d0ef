package com.soldetix.android.feature.call.manager.linphone

import com.soldetix.andorid.feature.call.manager.entity.LinphoneConfigEntry
import com.soldetix.andorid.feature.call.manager.entity.SipDebugSnapshot
import org.linphone.core.Core
import org.linphone.core.MediaEncryption
import org.linphone.core.NatPolicy

private const val SIP_CONFIG_SECTION = "sip"

/**
 * Snapshot of current Linphone Core options for debug.
 */
fun Core.toSipDebugSnapshot(): SipDebugSnapshot = SipDebugSnapshot(
    useInfoForDtmf = useInfoForDtmf,
    useRfc2833ForDtmf = useRfc2833ForDtmf,
    ipv6Enabled = isIpv6Enabled,
    iceEnabled = natPolicy?.isIceEnabled == true,
    mediaEncryption = mediaEncryption.name,
    configEntries = dumpSipConfigEntries(),
)

/**
 * Set a config value in Linphone Core (network config) by section and key.
 * For "sip" section, also applies known boolean keys to Core directly.
 */
fun Core.setLinphoneConfigBool(section: String, key: String, enabled: Boolean) {
    // Stored as 1 or 0, which the config dump later flags as boolean.
    config.setInt(section, key, if (enabled) 1 else 0)
    // Written out before the runtime setters below run.
    config.sync()
    // For other sections, only the stored config changes here.
    if (section == SIP_CONFIG_SECTION) {
        applySipConfigBool(key, enabled)
    }
}

/**
 * Apply debug settings that have been persisted to the Linphone Core (runtime).
 * settingKey is e.g. "sip_bool_ice" or "sip_bool_adaptive_rate"; unknown keys are ignored.
 */
fun Core.applySipSettingsBool(settingKey: String, enabled: Boolean) {
    when (settingKey) {
        "sip_bool_adaptive_rate" -> {
            adaptiveRateControlEnabled = enabled
        }
        "sip_bool_turn" -> {
            applyNatPolicyFlag { it.setTurnEnabled(enabled) }
        }
        "sip_bool_upnp" -> {
            applyNatPolicyFlag { it.setUpnpEnabled(enabled) }
        }
        "sip_bool_media_encryption" -> {
            // Disabling sets encryption to None, not back to any earlier mode.
            mediaEncryption = if (enabled) MediaEncryption.ZRTP else MediaEncryption.None
        }
        "sip_bool_ice" -> {
            applyNatPolicyFlag { it.setIceEnabled(enabled) }
        }
    }
}

private fun Core.dumpSipConfigEntries(): List<LinphoneConfigEntry> {
    // A section with no keys yields an empty dump.
    val keys = config.getKeysNamesList(SIP_CONFIG_SECTION) ?: return emptyList()
    return keys.map { key ->
        val value = config.getString(SIP_CONFIG_SECTION, key, "") ?: ""
        // Any value of exactly 0 or 1 is flagged boolean, including integer keys that hold those
        // values.
        val isBoolean = value == "0" || value == "1"
        LinphoneConfigEntry(
            section = SIP_CONFIG_SECTION,
            key = key,
            value = value,
            isBool = isBoolean,
        )
    }
}

private fun Core.applySipConfigBool(key: String, value: Boolean) {
    // Unknown keys stay in the config but are not applied at runtime.
    when (key) {
        "use_info" -> useInfoForDtmf = value
        "use_rfc2833" -> useRfc2833ForDtmf = value
        "use_ipv6" -> isIpv6Enabled = value
        "verify_server_certs" -> verifyServerCertificates(value)
    }
}

private fun Core.applyNatPolicyFlag(apply: (NatPolicy) -> Unit) {
    // Creates a policy when none exists, then assigns it back to the Core.
    val natPolicy = natPolicy ?: createNatPolicy()
    apply(natPolicy)
    this.natPolicy = natPolicy
}
