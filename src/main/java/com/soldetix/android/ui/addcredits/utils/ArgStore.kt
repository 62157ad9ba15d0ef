/*
 * Abstract key lookup over navigation arguments: reads values or checks presence.
 */
package com.soldetix.android.ui.addcredits.utils

internal abstract class ArgStore {
    abstract operator fun get(key: String): Any?

    abstract operator fun contains(key: String): Boolean
}
