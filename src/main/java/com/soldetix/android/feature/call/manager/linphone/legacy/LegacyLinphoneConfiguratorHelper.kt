/*
 * Builds and configures a Linphone Core for the legacy SIP path from a raw factory template,
 * stored legacy settings and server-sent SIPSettings. createLinphoneCore must run first: it copies
 * the raw resources into the app files directory, writes the customized factory ini and creates
 * the Core from it. The public setup methods then take that Core and the SIPSettings and apply NAT
 * policy, media, codec, DTMF, DNS, TURN credentials and the registering proxy. For most values a
 * stored legacy setting takes precedence, and the server value is used or persisted only when
 * nothing is stored. setTurnPassword relies on setTurnUsername having set the policy's STUN
 * username first.
 */
package com.soldetix.android.feature.call.manager.linphone.legacy

import android.content.Context

import com.google.gson.Gson
import com.soldetix.android.base.common.utils.FileUtils
import com.soldetix.android.feature.call.manager.impl.R
import com.soldetix.android.feature.call.manager.linphone.LinphoneManager
import com.soldetix.android.feature.call.manager.linphone.legacy.utils.Log
import com.soldetix.android.sip.MicGain
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.legacy.api.entity.SIPSettings

import java.io.File
import java.io.IOException
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.HashSet
import java.util.Locale

import org.linphone.core.Core
import org.linphone.core.Factory
import org.linphone.core.MediaEncryption

/**
 * Written to FACTORY_CONFIG_VERSION only after every resource copy and the ini write have
 * succeeded.
 */
private const val CONFIG_FILE_VERSION = 30

/**
 * Helper class for Linphone configuration
 */
class LegacyLinphoneConfiguratorHelper(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature
) {
    /**
     * Throws before any Core exists if a copy, read or write fails, and FACTORY_CONFIG_VERSION is
     * then left unchanged. The ini passed to createCore is the substituted copy, not
     * linphone_default.ini.
     */
    @Throws(IOException::class)
    fun createLinphoneCore(coreListener: LinphoneManager.CoreListener): Core {
        val basePath = context.filesDir.absolutePath
        val rootCaPath = "$basePath/rootca.pem"
        try {
            // Copy resources
            FileUtils.copyRawResource(context, R.raw.rootca, rootCaPath, false)
            FileUtils.copyRawResource(context, R.raw.ringback, "$basePath/ringback.wav", false)
            FileUtils.copyRawResource(context, R.raw.linphone_factory, "$basePath/linphone_default.ini", true)
            // Placeholders are substituted in the text read straight from the raw resource, so
            // each run starts from the unmodified template.
            val factoryConfig = FileUtils.readRawResource(context, R.raw.linphone_factory)

            // Setup custom configuration
            val config = setupCustomParams(factoryConfig)
            // The ringback.wav copied above must exist here, because setupCustomParams points the
            // <remote_ring> entry at that path.
            FileUtils.writeToFile(context, config, File("$basePath/linphone_factory.ini"), true)

            // Update config version
            legacySettingsFeature.FACTORY_CONFIG_VERSION = CONFIG_FILE_VERSION
        } catch (e: IOException) {
            // Logged and rethrown, so a failed setup reaches the caller instead of going on to
            // create a Core.
            Log.e(e)
            throw e
        }

        // Create Linphone Core
        val factory = Factory.instance()
        factory.setDebugMode(true, "LC")
        // Created from the file written above, so the uuid and ringback substitutions are part of
        // the Core's configuration.
        val core = factory.createCore("$basePath/linphone_factory.ini", null, context)
        core.addListener(coreListener)
        core.setRootCa(rootCaPath)
        core.setUserAgent(legacySettingsFeature.userAgent, core.version)

        // Clear previous settings
        core.clearAllAuthInfo()
        // Together with the auth-info and proxy clearing, this keeps entries from an earlier run
        // from carrying into the new Core. initProxy and the TURN methods then add the current
        // ones.
        core.clearCallLogs()
        core.clearProxyConfig()

        // Enable audio echo cancellation
        core.isEchoCancellationEnabled = true
        return core
    }

    /**
     * Replaces every literal "<uuid>" with the device UID and every "<remote_ring>" with the path
     * of the copied ringback.wav. The backslash-escaped angle brackets match the plain characters.
     * Text without the markers is returned unchanged.
     */
    private fun setupCustomParams(factoryConfig: String): String {
        var config = factoryConfig
        config = config.replace("\\<uuid\\>".toRegex(), legacySettingsFeature.deviceUID)
        config = config.replace("\\<remote_ring\\>".toRegex(), "${context.filesDir.absolutePath}/ringback.wav")
        return config
    }

    fun logSipSettings(sipSettings: SIPSettings) {
        // The SIP and TURN passwords are cleared on the clone rather than on sipSettings, so they
        // stay out of both log lines.
        val sipCopy = sipSettings.clone()
        sipCopy.password = null
        sipCopy.turnPassword = null
        val sipCopyJSON = Gson().toJson(sipCopy)
        Log.d("Server_SIP_Settings: $sipCopyJSON")
        LegacyLinphoneLogger.debug("Server_SIP_Settings: $sipCopyJSON")
    }

    /**
     * Applies settings in a fixed order and ends with codecs. The STUN value is resolved and
     * possibly persisted even when ICE is skipped because the Core flag is false. Mic gain,
     * encryption, adaptive rate, IPv6 and codecs are applied in every case.
     */
    fun setupSettings(sipSettings: SIPSettings, lc: Core, lcLateinitVarIsInitialized: Boolean) {
        var stunServer = legacySettingsFeature.STUN
        // A stored STUN value wins. Otherwise the server value is persisted, if the server sent
        // one.
        if (stunServer == null) {
            stunServer = sipSettings.stun
            stunServer?.let { legacySettingsFeature.putSTUN(it) }
        }

        // Configure ICE
        if (lcLateinitVarIsInitialized) {
            // The server's ICE flag is passed to getSIP_ICE, which returns the value used for the
            // NAT policy.
            val ice = legacySettingsFeature.getSIP_ICE(sipSettings.isIceEnabled)
            setIceAndStun(ice, stunServer, lc, sipSettings)
        }

        Log.d("uuid:" + lc.config.getString("misc", "uuid", ""))
        // The stored gain is read and passed to setMicrophoneGain, which writes it back and then
        // applies it to the Core.
        setMicrophoneGain(MicGain.getValue(context), lc)
        setMediaEncryption(lc, sipSettings)
        setAdaptiveRate(lc, sipSettings)
        setupIpV6(lc, sipSettings)
        lc.setRing(null)
        Log.d("Linphone initialized v" + lc.version)
        setupCodecs(lc, sipSettings)
    }

    /**
     * Writes both flags to the "sip" section of the Core's config and syncs it, and also sets them
     * on the Core. Both or neither may be on. For example, info=true and rfc2833=false stores 1
     * and 0.
     */
    fun setupDtmf(lc: Core, sipSettings: SIPSettings) {
        val use_info = sipSettings.isUseInfoForDtmf
        val use_rfc2833 = sipSettings.isUseRfc2833ForDtmf
        val infoValue = if (use_info) 1 else 0
        val rfc2833Value = if (use_rfc2833) 1 else 0
        lc.config.setInt("sip", "use_info", infoValue)
        lc.config.setInt("sip", "use_rfc2833", rfc2833Value)
        // Saves the two config values right away instead of relying on a later save.
        lc.config.sync()
        lc.useInfoForDtmf = use_info
        lc.useRfc2833ForDtmf = use_rfc2833
        Log.d(
            "DTMF info=${if (use_info) true else false} rfc2833=${if (use_rfc2833) true else false} coreInfo=" +
                lc.useInfoForDtmf + " coreRfc2833=" + lc.useRfc2833ForDtmf
        )
    }

    /**
     * Builds a fresh NAT policy and replaces the Core's policy with it. The server address is set
     * only when it is neither null nor empty.
     */
    private fun setIceAndStun(ice: Boolean, stunServer: String?, lc: Core, sipSettings: SIPSettings) {
        val policy = lc.createNatPolicy()
        if (!stunServer.isNullOrEmpty()) {
            policy.stunServer = stunServer
            lc.stunServer = stunServer
        }
        policy.isIceEnabled = ice
        policy.isUpnpEnabled = sipSettings.isUpnpEnabled
        // TURN and STUN are enabled in turn: with a server and isTurnEnabled=true, TURN is on and
        // STUN is off. With isTurnEnabled=false it is the reverse. With a null server both are
        // off.
        policy.isTurnEnabled = stunServer != null && sipSettings.isTurnEnabled
        policy.isStunEnabled = stunServer != null && !sipSettings.isTurnEnabled
        Log.d(
            "stunServer=" + stunServer + ", ice=" + policy.isIceEnabled +
                ", stun=" + policy.isStunEnabled + ", turn=" + policy.isTurnEnabled +
                ", upnp=" + policy.isUpnpEnabled
        )
        // Assigned last, so the Core receives the policy with every flag already set.
        lc.natPolicy = policy
    }

    /**
     * Stores value through MicGain and then sets micGainDb from the value read back, not from the
     * argument. Playback gain is only logged.
     */
    private fun setMicrophoneGain(value: Int, lc: Core) {
        Log.d("setMicrophoneGain $value")
        MicGain.setValue(context, value)
        Log.d("getPlaybackGain :" + lc.playbackGainDb)
        lc.micGainDb = MicGain.getValue(context).toFloat()
    }

    /**
     * The server flag becomes "ZRTP" or null. That is passed to getSIP_MEDIA_ENCRYPTION, whose
     * result picks SRTP or ZRTP, in either letter case, if the Core supports it.
     */
    private fun setMediaEncryption(lc: Core, sipSettings: SIPSettings) {
        val mediaEncryptionState = if (sipSettings.isMediaEncryption) "ZRTP" else null
        Log.d("Media Encryption before: " + lc.mediaEncryption)
        // Reset first, so if the chosen mode is unsupported or neither matches, the Core is left
        // at None instead of keeping an earlier value.
        lc.mediaEncryption = MediaEncryption.None
        if ("SRTP".equals(legacySettingsFeature.getSIP_MEDIA_ENCRYPTION(mediaEncryptionState), ignoreCase = true) &&
            lc.mediaEncryptionSupported(MediaEncryption.SRTP)
        ) {
            lc.mediaEncryption = MediaEncryption.SRTP
        }
        if ("ZRTP".equals(legacySettingsFeature.getSIP_MEDIA_ENCRYPTION(mediaEncryptionState), ignoreCase = true) &&
            lc.mediaEncryptionSupported(MediaEncryption.ZRTP)
        ) {
            lc.mediaEncryption = MediaEncryption.ZRTP
        }
        Log.d("Media Encryption server / current: " + mediaEncryptionState + " / " + lc.mediaEncryption)
    }

    private fun setAdaptiveRate(lc: Core, sipSettings: SIPSettings) {
        val adaptiveRate = legacySettingsFeature.getADAPTIVE_RATE_CONTROL(sipSettings.isAdaptiveRateControl)
        lc.isAdaptiveRateControlEnabled = adaptiveRate
        Log.d("Adaptive rate control: $adaptiveRate")
    }

    /**
     * The result of interface detection is ORed with the server flag before getSIP_IP6. For
     * example, server isIpv6=false but a global IPv6 address with auto-detection on passes true.
     */
    private fun setupIpV6(lc: Core, sipSettings: SIPSettings) {
        val serverIpv6 = sipSettings.isIpv6
        val serverIpv6Override = isIPV6Network()
        val ip6 = legacySettingsFeature.getSIP_IP6(serverIpv6Override || serverIpv6)
        lc.isIpv6Enabled = ip6
        LegacyLinphoneLogger.debug("Ipv6_Enabled: " + lc.isIpv6Enabled)
        Log.d("Ipv6_Enabled: " + lc.isIpv6Enabled)
    }

    /**
     * Enables each audio payload type whose key is in ENABLED_CODECS and disables all the others.
     */
    private fun setupCodecs(lc: Core, sipSettings: SIPSettings) {
        // The server codec list seeds the stored set only while that set is empty. After that the
        // stored set decides.
        if (legacySettingsFeature.ENABLED_CODECS.isEmpty()) {
            legacySettingsFeature.putENABLED_CODECS(HashSet(sipSettings.codecs))
        }
        val audioCodecs = lc.audioPayloadTypes
        for (audioCodec in audioCodecs) {
            try {
                // The key is the lowercased MIME type, an underscore and the clock rate. For
                // example, PCMU at 8000 Hz becomes "pcmu_8000", which must match the entries in
                // the set.
                val codecName = audioCodec.mimeType.lowercase(Locale.getDefault()) + "_" + audioCodec.clockRate
                val enabled = legacySettingsFeature.ENABLED_CODECS.contains(codecName)
                audioCodec.enable(enabled)
                // Only for iLBC, matched in any letter case, and only with a positive ptime. A
                // ptime of 30 sets the receive fmtp to "mode=30".
                if (sipSettings.ptime > 0 && "iLbc".equals(audioCodec.mimeType, ignoreCase = true)
                ) { // ptime applies only for iLBC codec
                    Log.d("enable ptime=" + sipSettings.ptime + " / mode for " + audioCodec.mimeType)
                    audioCodec.setRecvFmtp("mode=" + sipSettings.ptime)
                }
                if (enabled) Log.d("codec: " + audioCodec.mimeType + " / " + audioCodec.clockRate + " > enabled ")
            } catch (exception: Exception) {
                // Rethrowing stops the loop, so codecs after the failing one keep their previous
                // enabled state.
                Log.e(exception)
                throw exception
            }
        }
    }

    /**
     * The server DNS list wins whenever it is non-null, even if it is empty. The stored DNS is
     * used only when the server sends none and it is non-empty. Otherwise the Core's DNS is left
     * alone.
     */
    fun setupDNS(lc: Core, sipSettings: SIPSettings) {
        val dnsServers = sipSettings.dns
        if (dnsServers != null) {
            Log.d("use DNS from server: $dnsServers")
            lc.setDnsServers(dnsServers.toTypedArray())
        } else {
            val localDNS = legacySettingsFeature.DNS
            if (localDNS != null && !localDNS.isEmpty()) {
                Log.d("use DNS from local: $localDNS")
                lc.setDnsServers(arrayOf(localDNS))
            }
        }
    }

    /**
     * The lookup uses the policy's current STUN username, so it must run before that username is
     * replaced below. With no match, a new entry with only username and userid is added.
     */
    fun setTurnUsername(username: String, lc: Core) {
        val policy = lc.natPolicy!!
        // Looked up by the policy's current STUN username with no realm. The entry is
        // replaced by an edited clone rather than changed in place.
        val otherAuthInfo = lc.findAuthInfo(null, policy.stunServerUsername ?: "", null)
        if (otherAuthInfo != null) {
            val newAuthInfo = otherAuthInfo.clone()
            lc.removeAuthInfo(otherAuthInfo)
            newAuthInfo.username = username
            newAuthInfo.userid = username
            lc.addAuthInfo(newAuthInfo)
        } else {
            lc.addAuthInfo(Factory.instance().createAuthInfo(username, username, null, null, null, null))
        }
        // Later setTurnPassword calls find the auth entry through this username, so this method
        // should run first.
        policy.stunServerUsername = username
        lc.natPolicy = policy
    }

    /**
     * Finds the entry under the policy's current STUN username and re-adds a clone with the new
     * password. The policy itself is not changed.
     */
    fun setTurnPassword(password: String, lc: Core) {
        val policy = lc.natPolicy!!
        val otherAuthInfo = lc.findAuthInfo(null, policy.stunServerUsername ?: "", null)
        if (otherAuthInfo != null) {
            val newAuthInfo = otherAuthInfo.clone()
            lc.removeAuthInfo(otherAuthInfo)
            newAuthInfo.password = password
            lc.addAuthInfo(newAuthInfo)
        } else {
            // This path needs a STUN username on the policy, and the !! throws a
            // NullPointerException when none has been set.
            lc.addAuthInfo(
                Factory.instance()
                    .createAuthInfo(policy.stunServerUsername!!, policy.stunServerUsername, password, null, null, null)
            )
        }
    }

    /**
     * Does nothing, not even clearing, when neither a stored nor a server proxy exists. Otherwise
     * the existing proxy configs are replaced by a single one, which also becomes the default.
     */
    @Throws(IOException::class)
    fun initProxy(lc: Core, sipSettings: SIPSettings) {
        val proxy = getProxyAddress(sipSettings)
        if (proxy != null) {
            try {
                lc.clearProxyConfig()
                val proxyAddr = Factory.instance().createAddress(proxy)

                // Display name is "+" followed by the digits of the SIP username
                val phoneNumber = "+" + sipSettings.username.filter { it.isDigit() }

                // For example, username "12-34" gives "+1234", and a username with no digits gives
                // just "+". The !! throws if the proxy string cannot be parsed, and the catch
                // below logs and rethrows it.
                proxyAddr!!.displayName = phoneNumber
                val proxyCfg = lc.createProxyConfig()
                proxyCfg.serverAddr = proxy
                proxyCfg.isRegisterEnabled = true
                proxyCfg.route = proxyAddr.asStringUriOnly()
                val identity = Factory.instance().createAddress(sipSettings.address)
                identity!!.displayName = phoneNumber
                proxyCfg.identityAddress = identity

                // The registration expiry comes straight from the server settings.
                proxyCfg.expires = sipSettings.expiresSeconds

                // Add push token parameters for push notifications
                val pushToken = legacySettingsFeature.FB_PUSH_TOKEN
                if (pushToken != null) {
                    // Push parameters are added only when a token is stored. The app-id is the
                    // package name with ".fcm" added.
                    val contactParams = "app-id=${context.packageName}.fcm;pn-msg-str=IM_MSG;" +
                        "pn-type=google;pn-tok=$pushToken"
                    proxyCfg.contactUriParameters = contactParams
                    // Debug logging for push token registration, with the token itself masked
                    val loggedParams = "app-id=${context.packageName}.fcm;pn-msg-str=IM_MSG;" +
                        "pn-type=google;pn-tok=***"
                    Log.d("=== SIP REGISTRATION DEBUG (LEGACY) ===")
                    Log.d("Push token parameters (URI): $loggedParams")
                    Log.d("Contact URI will be: <sip:${sipSettings.username}@${sipSettings.domain};$loggedParams>")
                    Log.d("=====================================")
                }

                // Added before being made the default. Any exception in this block is logged and
                // rethrown.
                lc.addProxyConfig(proxyCfg)
                lc.defaultProxyConfig = proxyCfg
                Log.d("proxy: " + proxyCfg.serverAddr)
            } catch (exception: Exception) {
                Log.e(exception)
                throw exception
            }
        }
    }

    /**
     * A non-empty stored proxy address wins. Otherwise the server proxy is returned, which may be
     * null.
     */
    private fun getProxyAddress(sipSettings: SIPSettings): String? {
        legacySettingsFeature.PROXY_ADDRESS?.takeIf { it.isNotEmpty() }?.let {
            Log.d("getting proxy from local settings: $it")
            return it
        }
        return sipSettings.proxy
    }

    /**
     * Reports whether any interface has a non-loopback IPv6 address that is neither site-local nor
     * link-local. The result is forced to false when auto-detection is off. A SocketException is
     * logged and leaves the result false.
     */
    private fun isIPV6Network(): Boolean {
        var list = arrayListOf<Map<String, Any>>()
        var haveIpV6 = false
        try {
            val inf: Enumeration<NetworkInterface>
            inf = NetworkInterface.getNetworkInterfaces()
            haveIpV6 = false
            while (inf.hasMoreElements()) {
                val intf = inf.nextElement()
                for (addr in intf.interfaceAddresses) {
                    if (!addr.address.isLoopbackAddress) {
                        // Private and link-local addresses are skipped, so an interface that has
                        // only an fe80 IPv6 address does not count.
                        if (addr.address.isSiteLocalAddress || addr.address.isLinkLocalAddress) continue
                        val content = hashMapOf<String, Any>(
                            "v6" to (addr.address is Inet6Address),
                            "net" to intf.getDisplayName(),
                            "address" to addr.address.toString(),
                            "loopback" to intf.isLoopback,
                            "virtual" to intf.isVirtual,
                            "isUp" to intf.isUp,
                            "global" to addr.address.isMCGlobal
                        )
                        list.add(content)
                        // An IPv4 address is recorded and the scan continues. The first qualifying
                        // IPv6 address sets the flag and ends the scan of that interface's
                        // addresses.
                        if (addr.address is Inet6Address) {
                            haveIpV6 = true
                        } else {
                            continue
                        }
                        break
                    }
                }
            }
        } catch (ex: SocketException) {
            Log.e(ex)
        }
        var result = haveIpV6 // detection enabled / disable depends on the api legacySettingsFeature.
        Log.d("Interface_address[ipv6=" + haveIpV6 + "]: " + Gson().toJson(list))

        // Detection still runs and is logged, but with auto-detection off the method returns
        // false.
        val auto = legacySettingsFeature._bool_sip_ipv6_auto_detection
        if (!auto) {
            result = false
        }
        return result
    }
}
