/*
 * Reads navigation arguments from a SavedStateHandle through each key's NavType.
 */
package com.soldetix.android.ui.addcredits.utils

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType

internal class SavedStateArgStore(
    private val handle: SavedStateHandle,
    private val typeMap: kotlin.collections.Map<kotlin.String, @kotlin.jvm.JvmSuppressWildcards NavType<*>>,
) : ArgStore() {
    override fun get(key: String): Any? {
        // Wraps the raw value in a one-entry Bundle so the NavType's Bundle-based get can decode
        // it.
        val bundle = bundleOf(key to handle.get<Any?>(key))
        // Unlike the Bundle store, a key without a registered type throws IllegalStateException.
        return checkNotNull(typeMap[key]) {
            "Failed to find type for $key when decoding $handle"
        }.get(bundle, key)
    }

    override fun contains(key: String) = key in handle
}
