/*
 * Holds the record and play device ids of one paired headset.
 */
package com.soldetix.android.sip

data class HeadsetDevice(val inId: String, val outId: String)
