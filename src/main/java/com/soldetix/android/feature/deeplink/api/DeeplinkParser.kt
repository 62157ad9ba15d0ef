package com.soldetix.android.feature.deeplink.api

/**
 * Parses deeplink URL strings into DeeplinkCommand.
 */
interface DeeplinkParser {
    /**
     * Parse a URL/URI string into a deeplink command.
     * @param url Full URL or path
     * @return Parsed command or null if unrecognized
     */
    fun parse(url: String): DeeplinkCommand?
}
