/*
 * Handler that executes one command of subtype T.
 */
package com.soldetix.android.feature.deeplink.api

fun interface DeeplinkAction <T : DeeplinkCommand> {

    fun execute(command: T)
}
