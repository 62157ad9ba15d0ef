package com.soldetix.andorid.feature.call.manager.entity

// Snapshot of the Linphone SIP/media debug settings.
data class SipDebugSnapshot(
    val useInfoForDtmf: Boolean,
    val useRfc2833ForDtmf: Boolean,
    val ipv6Enabled: Boolean,
    val iceEnabled: Boolean,
    val mediaEncryption: String,
    val configEntries: List<LinphoneConfigEntry>,
)
