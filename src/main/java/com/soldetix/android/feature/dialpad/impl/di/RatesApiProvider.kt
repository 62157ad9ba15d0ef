/*
 * Wraps ApiFactory so that the dial pad module can create a RatesApi from it by calling get().
 */
package com.soldetix.android.feature.dialpad.impl.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.dialpad.impl.data.network.RatesApi

internal class RatesApiProvider(
    private val factory: ApiFactory,
) {
    fun get(): RatesApi = factory.create(RatesApi::class)
}
