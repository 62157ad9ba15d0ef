/*
 * Declares a Boolean readiness check, isContentReady(), and a no-argument markReady() call.
 */
package com.soldetix.andorid.ui.home

interface HomeContentReadinessFeature {
    fun isContentReady(): Boolean

    fun markReady()
}
