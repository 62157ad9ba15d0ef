/*
 * Hosts the incoming-call permissions screen as a standalone activity. A caller builds the launch
 * intent with the companion's getIntent, which stores the trigger source as an extra. onCreate
 * reads that extra back and passes it to the Compose screen, with finish as the close callback.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.incomingcallpermissions.ui.screen.IncomingCallPermissionsScreen

class IncomingCallPermissionsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the screen always gets a non-null trigger
        // source.
        val triggerSource = intent.getStringExtra(EXTRA_TRIGGER_SOURCE).orEmpty()
        setContent {
            MainTheme {
                IncomingCallPermissionsScreen(
                    triggerSource = triggerSource,
                    onClose = ::finish,
                )
            }
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            triggerSource: String,
        ): Intent {
            // NEW_TASK is required when the activity is started from a non-activity context, such
            // as an application context.
            return Intent(context, IncomingCallPermissionsActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TRIGGER_SOURCE, triggerSource)
        }

        private const val EXTRA_TRIGGER_SOURCE = "extra_trigger_source"
    }
}
