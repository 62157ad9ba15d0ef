package com.soldetix.andorid.feature.call.manager.entity

// Keys of the boolean SIP debug toggles.
object SipDebugSettingKey {
    /**
     * Changing a value makes a new key; toggles stored under the old one aren't found.
     */
    const val ICE = "sip_bool_ice"
    const val TURN = "sip_bool_turn"
    const val ADAPTIVE_RATE = "sip_bool_adaptive_rate"
    const val UPNP = "sip_bool_upnp"
    const val MEDIA_ENCRYPTION = "sip_bool_media_encryption"
}
