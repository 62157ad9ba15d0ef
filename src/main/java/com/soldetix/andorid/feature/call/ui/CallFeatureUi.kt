/*
 * Defines how callers get call-screen Intents and how the origin of the last call is stored and
 * read back. Intents are built either for the call already in progress or for a new call to a
 * number.
 */
package com.soldetix.andorid.feature.call.ui

import android.content.Context
import android.content.Intent
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.andorid.feature.call.ui.entity.LastCallOriginMeta

interface CallFeatureUi {

    fun getLastCallOriginMeta(): LastCallOriginMeta?

    fun setLastCallOrigin(meta: LastCallOriginMeta)

    fun getCallActivityIntentForActiveCall(
        context: Context,
        fromNotification: Boolean = false
    ): Intent

    /**
     * The flags default to false and source to null, so most callers pass only context, number and
     * the isA2aCall flag.
     */
    fun getCallActivityIntent(
        context: Context,
        number: String,
        isA2aCall: Boolean,
        acceptOnLaunch: Boolean = false,
        fromLockScreen: Boolean = false,
        source: CallOrigin? = null
    ): Intent
}
