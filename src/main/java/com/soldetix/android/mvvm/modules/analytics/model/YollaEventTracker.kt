/*
 * Lets callers submit named events with optional parameters and set a user ID.
 */
package com.soldetix.android.mvvm.modules.analytics.model

interface YollaEventTracker {
    val defaultParameters: Map<String, Any>
    var userID:String?
    fun send(event: String, parameters: Map<String, Any>?)
}
