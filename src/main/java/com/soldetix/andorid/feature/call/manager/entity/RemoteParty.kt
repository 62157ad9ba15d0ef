/*
 * Identifies the other side of a call by msisdn and call kind.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class RemoteParty(
    val msisdn: String,
    val isA2aCall: Boolean,
    val callKind: CallKind
)
