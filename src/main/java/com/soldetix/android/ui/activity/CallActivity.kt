package com.soldetix.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * The call screen as the legacy screens open it: extras "contact_phone", "contact_name", "source",
 * "sip" (app-to-app call) and "incoming". It opens the current call screen (CallFeatureUi) with
 * the same call and closes itself.
 */
class CallActivity : AppCompatActivity() {

    private val callFeatureUi: CallFeatureUi by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val number = intent.getStringExtra(EXTRA_CONTACT_PHONE)
        // An incoming call (or no number) shows the call that the engine already holds.
        val target = if (intent.getBooleanExtra(EXTRA_INCOMING, false) || number.isNullOrEmpty()) {
            callFeatureUi.getCallActivityIntentForActiveCall(this)
        } else {
            val source = intent.getStringExtra(EXTRA_SOURCE)
            callFeatureUi.getCallActivityIntent(
                context = this,
                number = number,
                isA2aCall = intent.getBooleanExtra(EXTRA_SIP, false),
                source = CallOrigin.entries.firstOrNull { it.analyticsValue == source },
            )
        }
        startActivity(target)
        finish()
    }

    companion object {
        const val EXTRA_CONTACT_PHONE = "contact_phone"
        const val EXTRA_CONTACT_NAME = "contact_name"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_SIP = "sip"
        const val EXTRA_INCOMING = "incoming"

        /**
         * Calls the test number the server gave in the settings.
         */
        @JvmStatic
        fun startTestCall(context: Context) {
            val settings = KoinJavaComponent.get<LegacySettingsFeature>(LegacySettingsFeature::class.java)
            val intent = Intent(context, CallActivity::class.java)
                .putExtra(EXTRA_CONTACT_PHONE, settings.testCallNumber)
                .putExtra(EXTRA_SOURCE, "test")
            context.startActivity(intent)
        }
    }
}
