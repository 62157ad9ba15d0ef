/*
 * Builds the debug call-settings screen as an ordered map from section title to rows, using stored
 * SIP settings, a live SIP core snapshot from the call manager feature, and remote config. invoke
 * reads the settings and the snapshot once and passes them to each section builder. For encryption
 * and the DTMF, IPv6 and ICE flags, a non-null snapshot wins over the stored values. A null
 * snapshot adds "Not started" / "Core not started" rows instead. The DTMF and IPv6 switches share
 * keys with the Linphone config rows, and the Linphone section hides those keys so they are not
 * listed twice.
 */
package com.soldetix.android.mvvm.modules.callsettings.domain.usecase

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.LinphoneConfigEntry
import com.soldetix.andorid.feature.call.manager.entity.SipDebugSnapshot
import com.soldetix.android.dao.Config
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.entity.SIPSettings
import com.soldetix.android.mvvm.modules.callsettings.domain.model.SettingContainer
import com.soldetix.android.mvvm.modules.callsettings.domain.model.linphoneBoolSettingKey

class GetSettingsUseCase(
    private val callManagerFeature: CallManagerFeature
) {
    /**
     * linkedMapOf keeps insertion order, so sections iterate as Dev server, SIP, SIP flags,
     * Linphone SIP, then Remote Config (bool).
     */
    operator fun invoke(): Map<String, List<SettingContainer>> {
        val sipSettings = Settings.getInstance().sip
        val coreSnapshot = callManagerFeature.sipDebugSnapshot()
        return linkedMapOf(
            "Dev server" to createDevServerSettingContainer(),
            "SIP" to createSipSettingContainer(sipSettings, coreSnapshot)
        ).apply {
            // createSipFlagsContainer is empty only when SIP settings are null, so the "SIP flags"
            // section is left out rather than shown empty.
            createSipFlagsContainer(sipSettings, coreSnapshot)
                .takeIf { it.isNotEmpty() }
                ?.let { put("SIP flags", it) }
            put("Linphone SIP", createLinphoneSipContainer(coreSnapshot))
            put("Remote Config (bool)", createRemoteConfigBoolOverrides())
        }
    }

    /**
     * With no stored SIP settings, the section is a single "Not configured" row. Otherwise it
     * shows the account fields, with blank strings shown as a dash.
     */
    private fun createSipSettingContainer(
        sipSettings: SIPSettings?,
        coreSnapshot: SipDebugSnapshot?
    ): List<SettingContainer> {
        if (sipSettings == null) {
            return listOf(
                infoRow(
                    key = "sip_empty",
                    title = "SIP",
                    value = "Not configured"
                )
            )
        }
        return buildList {
            add(infoRow("sip_username", "Username", orDash(sipSettings.username)))
            add(infoRow("sip_domain", "Domain", orDash(sipSettings.domain)))
            add(infoRow("sip_proxy", "Proxy", orDash(sipSettings.proxy)))
            // The protocol is parsed from the proxy URI and is not stored separately.
            add(infoRow("sip_protocol", "Protocol", protocolFromProxy(sipSettings.proxy)))
            add(infoRow("sip_expires", "Expires", sipSettings.expiresSeconds.toString()))
            // The core's live encryption label is preferred. Without a snapshot, the stored
            // media-encryption flag maps to "ZRTP" or "None".
            add(
                infoRow(
                    "sip_encryption",
                    "Encryption",
                    coreSnapshot?.mediaEncryption ?: encryptionLabel(sipSettings)
                )
            )
            add(infoRow("sip_stun", "STUN", orDash(sipSettings.stun)))
            // An empty codec list joins to "", which ifBlank turns into a dash. Otherwise the
            // names are comma-separated.
            add(
                infoRow(
                    "sip_codecs",
                    "Codecs",
                    sipSettings.codecs.joinToString().ifBlank { "—" }
                )
            )
            // This row is the only sign in this section that the core snapshot was unavailable.
            if (coreSnapshot == null) {
                add(
                    infoRow(
                        key = "sip_core",
                        title = "Core",
                        value = "Not started"
                    )
                )
            }
        }
    }

    /**
     * The first four flags read the snapshot when present and fall back to stored settings. UPnP,
     * TURN, adaptive rate and media encryption always come from stored settings. The "sip_bool_"
     * keys are the ones PersistSipDebugBoolUseCase.persistSipSettings recognises when saving.
     */
    private fun createSipFlagsContainer(
        sipSettings: SIPSettings?,
        coreSnapshot: SipDebugSnapshot?
    ): List<SettingContainer> {
        if (sipSettings == null) return emptyList()

        val useRfc2833 = coreSnapshot?.useRfc2833ForDtmf ?: sipSettings.isUseRfc2833ForDtmf
        val useInfo = coreSnapshot?.useInfoForDtmf ?: sipSettings.isUseInfoForDtmf
        val useIpv6 = coreSnapshot?.ipv6Enabled ?: sipSettings.isIpv6
        val ice = coreSnapshot?.iceEnabled ?: sipSettings.isIceEnabled
        val upnp = sipSettings.isUpnpEnabled
        val turn = sipSettings.isTurnEnabled
        val adaptiveRate = sipSettings.isAdaptiveRateControl
        val mediaEncryption = sipSettings.isMediaEncryption

        return listOf(
            switchRow(linphoneBoolSettingKey("sip", "use_rfc2833"), "DTMF RFC2833", useRfc2833),
            switchRow(linphoneBoolSettingKey("sip", "use_info"), "DTMF INFO", useInfo),
            switchRow(linphoneBoolSettingKey("sip", "use_ipv6"), "IPv6", useIpv6),
            switchRow("sip_bool_ice", "ICE", ice),
            switchRow("sip_bool_upnp", "UPnP", upnp),
            switchRow("sip_bool_turn", "TURN", turn),
            switchRow("sip_bool_adaptive_rate", "Adaptive rate", adaptiveRate),
            switchRow("sip_bool_media_encryption", "Media encryption", mediaEncryption)
        )
    }

    /**
     * Every config entry becomes one row, in snapshot order, except the hidden keys. Those keys
     * are filtered by key name alone, whatever their section.
     */
    private fun createLinphoneSipContainer(coreSnapshot: SipDebugSnapshot?): List<SettingContainer> {
        if (coreSnapshot == null) {
            return listOf(
                infoRow(
                    key = "linphone_sip_empty",
                    title = "Linphone SIP",
                    value = "Core not started"
                )
            )
        }
        // Keys already shown in the "SIP flags" section
        val hiddenKeys = setOf("use_info", "use_rfc2833", "use_ipv6")
        return coreSnapshot.configEntries
            .filterNot { entry -> entry.key in hiddenKeys }
            .map { entry -> createLinphoneConfigRow(entry) }
    }

    private fun createDevServerSettingContainer(): List<SettingContainer> {
        return listOf(
            SettingContainer.SwitchContainer(
                settingKey = "dev_server",
                title = "Dev server",
                subtitle = "Switch dev/prod api server",
                isSwitchEnabled = Settings.getInstance().isDevServer
            )
        )
    }

    /**
     * Each bool-like remote config key becomes a three-way choice. Keys are sorted in natural
     * string order.
     */
    private fun createRemoteConfigBoolOverrides(): List<SettingContainer> {
        val config = Config.getInstance()
        return config.getAllKeys().asSequence()
            .filter { key -> isBoolLikeRemoteConfigKey(config, key) }
            .sorted()
            .map { key -> createBoolOverrideChoice(key) }
            .toList()
    }

    /**
     * A key qualifies by its "bool_" prefix or by a remote string that trims to true/false in any
     * case. For example, " TRUE " qualifies, while "1" and a null value (which becomes "") do not.
     */
    private fun isBoolLikeRemoteConfigKey(config: Config, key: String): Boolean {
        if (key.startsWith(BOOL_KEY_PREFIX)) return true
        val value = config.getRemoteString(key)?.trim().orEmpty()
        return value.equals("true", ignoreCase = true) || value.equals("false", ignoreCase = true)
    }

    /**
     * The subtitle shows the raw remote value next to the effective one, so an active override is
     * visible. For example, a remote false with a forced-on override reads "RC=false ·
     * effective=true". A null override selects "default", true selects "on", false selects "off".
     */
    private fun createBoolOverrideChoice(rcKey: String): SettingContainer.ChoiceContainer {
        val config = Config.getInstance()
        val remoteValue = config.getRemoteBoolean(rcKey)
        val override = config.getBooleanOverride(rcKey)
        val subtitle = "RC=$remoteValue · effective=${config.getBoolean(rcKey)}"

        return SettingContainer.ChoiceContainer(
            settingKey = rcKey,
            title = rcKey,
            subtitle = subtitle,
            options = listOf(
                SettingContainer.ChoiceOption("default", "Default (RC)"),
                SettingContainer.ChoiceOption("on", "Force ON"),
                SettingContainer.ChoiceOption("off", "Force OFF")
            ),
            selectedOptionKey = when (override) {
                null -> "default"
                true -> "on"
                false -> "off"
            }
        )
    }

    /**
     * Bool entries become switches that are on only for the exact string "1", so "0" or "true"
     * show as off. Other entries become info rows keyed "linphone_<section>_<key>".
     */
    private fun createLinphoneConfigRow(
        entry: LinphoneConfigEntry
    ): SettingContainer {
        if (entry.isBool) {
            return switchRow(
                key = linphoneBoolSettingKey(entry.section, entry.key),
                title = entry.key,
                value = entry.value == "1"
            )
        }
        return infoRow(
            key = "linphone_${entry.section}_${entry.key}",
            title = entry.key,
            value = orDash(entry.value)
        )
    }

    private fun switchRow(key: String, title: String, value: Boolean): SettingContainer.SwitchContainer {
        return SettingContainer.SwitchContainer(
            settingKey = key,
            title = title,
            subtitle = null,
            isSwitchEnabled = value
        )
    }

    private fun infoRow(key: String, title: String, value: String): SettingContainer.InfoContainer {
        return SettingContainer.InfoContainer(
            settingKey = key,
            title = title,
            value = value
        )
    }

    /**
     * Takes the text between "transport=" and the next ";" in upper case. For example,
     * "sip:host;transport=tls;lr" gives "TLS". A null proxy, a proxy without "transport="
     * (substringAfter returns "") or an empty value yields a dash.
     */
    private fun protocolFromProxy(proxy: String?): String {
        val transport = proxy
            ?.substringAfter("transport=", "")
            ?.substringBefore(";")
            ?.uppercase()
            ?: return "—"
        return transport.ifBlank { "—" }
    }

    private fun encryptionLabel(sipSettings: SIPSettings): String {
        return if (sipSettings.isMediaEncryption) "ZRTP" else "None"
    }

    /**
     * Null, empty and whitespace-only strings all become a dash.
     */
    private fun orDash(value: String?): String = value?.takeIf { it.isNotBlank() } ?: "—"

    private companion object {
        const val BOOL_KEY_PREFIX = "bool_"
    }
}
