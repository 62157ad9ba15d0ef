/*
 * One config value keyed by section and key, stored as text; isBool flags boolean entries.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class LinphoneConfigEntry(
    val section: String,
    val key: String,
    val value: String,
    val isBool: Boolean
)
