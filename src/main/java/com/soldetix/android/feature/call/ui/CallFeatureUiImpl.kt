/*
 * Builds call-screen intents by delegating to CallActivity, and keeps the most recent call origin
 * as JSON in private shared preferences. setLastCallOrigin and getLastCallOriginMeta share one
 * preferences file and key. A later write replaces the stored string, and a read returns null when
 * nothing was saved or the text fails to decode.
 */
package com.soldetix.android.feature.call.ui

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.andorid.feature.call.ui.entity.LastCallOriginMeta
import com.soldetix.android.feature.call.ui.ui.activity.CallActivity
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CallFeatureUiImpl(
    private val context: Context,
) : CallFeatureUi {

    /**
     * Built once on first use. ignoreUnknownKeys lets stored JSON with fields that
     * LastCallOriginMeta lacks still decode.
     */
    private val json by lazy {
        Json {
            ignoreUnknownKeys = true
        }
    }

    override fun getCallActivityIntent(
        context: Context,
        number: String,
        isA2aCall: Boolean,
        acceptOnLaunch: Boolean,
        fromLockScreen: Boolean,
        source: CallOrigin?,
    ): Intent = CallActivity.getIntent(
        context = context,
        number = number,
        isA2aCall = isA2aCall,
        acceptOnLaunch = acceptOnLaunch,
        fromLockScreen = fromLockScreen,
        source = source,
    )

    override fun getCallActivityIntentForActiveCall(
        context: Context,
        fromNotification: Boolean,
    ): Intent = CallActivity.getIntentForActiveCall(
        context = context,
        fromNotification = fromNotification,
    )


    override fun setLastCallOrigin(meta: LastCallOriginMeta) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The androidx edit extension applies asynchronously by default, so an immediate read may
        // briefly see the old value.
        prefs.edit {
            val serializable = json.encodeToString<LastCallOriginMeta>(meta)
            putString(KEY_CALL_ORIGIN_META, serializable)
        }
    }

    override fun getLastCallOriginMeta(): LastCallOriginMeta? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_CALL_ORIGIN_META, null)?.let {
            // Any decoding exception becomes null instead of propagating to the caller.
            runCatching {
                json.decodeFromString<LastCallOriginMeta>(it)
            }.getOrNull()
        }
    }


    companion object {
        private const val PREFS_NAME = "call_manager_prefs"
        private const val KEY_CALL_ORIGIN_META = "last_call_origin_meta"
    }
}
