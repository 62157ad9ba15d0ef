/*
 * Classifies a call as PSTN, A2A or test; carried by RemoteParty.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class CallKind { PSTN, A2A, TEST }
