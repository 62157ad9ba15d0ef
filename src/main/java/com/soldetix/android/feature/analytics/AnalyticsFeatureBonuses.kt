/*
 * Declares a single analytics event for visiting the test program.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeatureBonuses {
    fun testProgramVisited()
}
