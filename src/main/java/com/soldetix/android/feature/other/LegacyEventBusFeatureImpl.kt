/*
 * Posts a PurchaseResultEvent built by createWithBalanceUpdate on the default EventBus for
 * subscribers registered there.
 */
package com.soldetix.android.feature.other

import com.soldetix.android.feature.legacy.api.LegacyEventBusFeature
import com.soldetix.android.model.event.PurchaseResultEvent
import org.greenrobot.eventbus.EventBus

internal class LegacyEventBusFeatureImpl : LegacyEventBusFeature {

    override fun notifyPurchaseCreateWithBalanceUpdate() {
        EventBus.getDefault().post(
            PurchaseResultEvent.createWithBalanceUpdate(),
        )
    }

}
