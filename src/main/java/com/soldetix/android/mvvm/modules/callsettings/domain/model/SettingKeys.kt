/*
 * Builds and parses composite setting keys for boolean settings, joining a section and key after a
 * fixed prefix with '|' separators.
 */
package com.soldetix.android.mvvm.modules.callsettings.domain.model

const val DEV_SERVER_SETTING_KEY = "dev_server"
const val LINPHONE_BOOL_SETTING_PREFIX = "linphone_bool|"

fun linphoneBoolSettingKey(section: String, key: String): String {
    return "$LINPHONE_BOOL_SETTING_PREFIX$section|$key"
}

fun parseLinphoneBoolSettingKey(settingKey: String): Pair<String, String>? {
    if (!settingKey.startsWith(LINPHONE_BOOL_SETTING_PREFIX)) return null
    val payload = settingKey.removePrefix(LINPHONE_BOOL_SETTING_PREFIX)
    val separatorIndex = payload.indexOf('|')
    // Splits at the first '|': "linphone_bool|sip|ice" gives ("sip", "ice"); an empty section or
    // key yields null.
    if (separatorIndex <= 0 || separatorIndex == payload.lastIndex) return null
    return payload.substring(0, separatorIndex) to payload.substring(separatorIndex + 1)
}
