/*
 * Holds one tracked event. Gson serializes its name, optional parameters and an ISO timestamp
 * taken when the object is created.
 */
package com.soldetix.android.mvvm.modules.analytics.model

import com.google.gson.annotations.SerializedName
import com.soldetix.android.mvvm.utils.DateUtils
import java.util.Date

data class YollaEvent(@SerializedName("event") val event:String, @SerializedName("parameters") val parameters:Map<String, Any>? ,  @SerializedName("datetime")  val datetime:String? = with(DateUtils) { Date().toIsoString() }

)
