/*
 * Asks Secrets for the key tied to a package name, returning null if that call throws.
 */
package com.soldetix.android.feature.secrets

import com.yollacalls.Secrets

class SgnKeyProvider {
    fun getSgnKey(packageName: String): String? {
        return runCatching { Secrets().getSGNKey(packageName) }.getOrNull()
    }
}
