package com.soldetix.android.feature.deeplink.api

interface DeeplinkAction <T : DeeplinkCommand> {

    fun execute(command: T)
}
