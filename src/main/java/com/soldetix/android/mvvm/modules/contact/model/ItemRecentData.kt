/*
 * One recent entry for RecentAdapter: isSIP picks the number color, isNative shows a fixed label
 * instead of detail and icon, and icon is a drawable resource id.
 */
package com.soldetix.android.mvvm.modules.contact.model

data class ItemRecentData(val number: String,
                          val detail: String?,
                          val duration: String,
                          val smsMessage: String?,
                          val type: String?,
                          val icon: Int?,
                          val isSIP: Boolean,
                          val isNative: Boolean)
