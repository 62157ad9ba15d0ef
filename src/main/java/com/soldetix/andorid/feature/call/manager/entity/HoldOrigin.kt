/*
 * Records which side put a call on hold: this end or the remote.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class HoldOrigin {
    Local, Remote
}
