/*
 * Reads navigation arguments from a Bundle, decoding each through its key's NavType.
 */
package com.soldetix.android.ui.addcredits.utils

import android.os.Bundle
import androidx.navigation.NavType

internal class BundleArgStore(
    private val bundle: Bundle,
    private val typeMap: kotlin.collections.Map<kotlin.String, @kotlin.jvm.JvmSuppressWildcards NavType<*>>,
) : ArgStore() {
    /**
     * A key with no registered type returns null instead of failing.
     */
    override fun get(key: String): Any? {
        return typeMap[key]?.get(bundle, key)
    }

    override fun contains(key: String) = bundle.containsKey(key)
}
