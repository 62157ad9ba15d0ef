/*
 * Reacts to an alias update by posting an AliasActivatedEvent on the default EventBus and then
 * refreshing SIP. The refresh updates the SIP state, registers, and refreshes the registration
 * after a delay. The event is posted before the try block, so it is sent even if the SIP steps
 * throw. Those failures are logged, not rethrown.
 */
package com.soldetix.android.feature.other

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.soldetix.android.App
import com.soldetix.android.feature.legacy.api.LegacyAliasesUpdatedFeature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

internal class LegacyAliasesUpdatedFeatureImpl(
    private val context: Context,
) : LegacyAliasesUpdatedFeature {

    override fun aliasesUpdated() {
        EventBus.getDefault().post(AliasActivatedEvent())

        try {
            App.get(context).updateSIP()
            App.getSipMgr(FacebookSdk.getApplicationContext()).register()

            // The delayed refresh runs only when the calling thread has a Looper, 3000 ms later on
            // that thread; without one it is skipped.
            Looper.myLooper()?.let { looper ->
                Handler(looper).postDelayed({
                    try {
                        App.getSipMgr(FacebookSdk.getApplicationContext()).refreshRegistraion()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }, TIME_OUT)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}

private const val TIME_OUT = 3000L
