/*
 * Snapshot of call preconditions and the test number, filled by PreconditionProvider.
 */
package com.soldetix.android.feature.call.manager.session

internal data class ReduceContext(
    val registered: Boolean,
    val hasInternet: Boolean,
    val micGranted: Boolean,
    val gsmBusy: Boolean,
    val testCallNumber: String = "",
)
