/*
 * Gathers one contact's name, avatar and phone numbers, then builds a DeviceContactForTopUp from
 * them; the linked set drops repeated numbers but keeps them in first-seen order.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.mobile.top.up.domain.models.DeviceContactForTopUp

internal class MutableContactAccumulator(
    val name: String,
) {
    var avatarUri: String? = null
    val numbers = linkedSetOf<String>()

    fun toDeviceContact(): DeviceContactForTopUp =
        DeviceContactForTopUp(name = name, numbers = numbers.toList(), avatarUri = avatarUri)
}
