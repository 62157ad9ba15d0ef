/*
 * Holds a deeplink's action name and its parameters as string key-value pairs.
 */
package com.soldetix.android.model

data class Deeplink(
    val action: String,
    val parameters: Map<String, String>
)
