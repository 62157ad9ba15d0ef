/*
 * Looks up a nullable action for any DeeplinkCommand.
 */
package com.soldetix.android.feature.deeplink.api

fun interface DeeplinkActionFactory {

    fun getAction(command: DeeplinkCommand): DeeplinkAction<DeeplinkCommand>?
}
