/*
 * Gson fills the payment request from the "paymentRequest" key, and outside code can only read it.
 */
package com.soldetix.android.mvvm.modules.subscription.model

import com.google.gson.annotations.SerializedName
import com.soldetix.android.modules.payment.model.Transaction

class SubsActivation {
  @SerializedName(value = "paymentRequest")
  var request: Transaction.Request? = null
    private set
}
