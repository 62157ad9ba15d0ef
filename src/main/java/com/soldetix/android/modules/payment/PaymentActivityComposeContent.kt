/*
 * Lets a Java activity show the add-credits Compose screen. The friend number and source are read
 * from that activity's intent, using the extra keys defined in PaymentActivityNew. Back clicks go
 * to the activity's onBackPressed.
 */
package com.soldetix.android.modules.payment

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.soldetix.android.ui.addcredits.UiAddCreditsFeatureImpl

object PaymentActivityComposeContent {

    fun setContentFromJavaActivity(activity: AppCompatActivity) {
        // A missing extra stays null and no friend number is passed; otherwise "+" is prefixed.
        val haveFriend = activity.intent.getStringExtra(PaymentActivityNew.FRIEND_PHONE_NUMBER)
        // A missing source extra stays null and is passed on unchanged.
        val source = activity.intent.getStringExtra(PaymentActivityNew.SOURCE_EXTRA)

        activity.setContent {
            val buyCreditsFeature = UiAddCreditsFeatureImpl()
            buyCreditsFeature.View(
                friendNumber = haveFriend?.let { "+$it" },
                source = source,
                onBackButtonClick = {
                    activity.onBackPressed()
                },
            )
        }
    }
}
