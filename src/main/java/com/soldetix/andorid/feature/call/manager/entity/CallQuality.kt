/*
 * Three-level quality rating, held optionally in CallHealth.quality.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class CallQuality {
    HIGH, AVERAGE, POOR
}
