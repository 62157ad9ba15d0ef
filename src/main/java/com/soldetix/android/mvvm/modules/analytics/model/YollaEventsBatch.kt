/*
 * Payload posted on each upload. Gson maps the app, device and user fields to snake_case keys, and
 * events starts empty so the tracker can fill it with the queued events.
 */
package com.soldetix.android.mvvm.modules.analytics.model

import com.google.gson.annotations.SerializedName

data class YollaEventsBatch(@SerializedName("app_id") val appId:String,
                   @SerializedName("app_build")  val appBuild:Int,
  @SerializedName("app_version")  val appVersion:String,
  @SerializedName("platform")   val platform:String,
   @SerializedName("device_id")  val deviceId:String,
   @SerializedName("user_id")  val userId:String?,
  @SerializedName("events")   val events:ArrayList<YollaEvent> = arrayListOf()

)
