/*
 * Marks whether a call was placed from this end or received.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class Direction {
    Outgoing, Incoming
}
