/*
 * Groups a Phone with its SMS price, remaining message count and rate.
 */
package com.soldetix.android.mvvm.modules.contact.model

import com.soldetix.android.model.Phone

data class ItemSMSData(val phone: Phone,
                       val price: String?,
                       val smsLeft: Int,
                       val rate: Double)
