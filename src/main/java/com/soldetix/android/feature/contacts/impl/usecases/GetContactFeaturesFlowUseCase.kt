/*
 * Exposes the stored feature rows as a stream of PhoneFeatures lists: each emission from the DAO
 * flow is mapped field by field, one model per row, in the order the DAO gives.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import com.soldetix.android.feature.contacts.api.models.PhoneFeatures
import com.soldetix.android.feature.contacts.impl.data.storage.dao.ContactFeaturesDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetContactFeaturesFlowUseCase(
    private val contactFeaturesDao: ContactFeaturesDao
) {
    /**
     * The map runs once per upstream emission, so each change the DAO flow reports produces a
     * whole new list rather than a partial update.
     */
    operator fun invoke(): Flow<List<PhoneFeatures>> {
        return contactFeaturesDao.getContactFeatures().map { features ->
            features.map { feature ->
                PhoneFeatures(
                    phone = feature.phone,
                    country = feature.country,
                    type = feature.type,
                    callRate = feature.callRate,
                    smsRate = feature.smsRate,
                    mobileTopup = feature.mobileTopup,
                    didNumber = feature.didNumber,
                    yollaActiveAt = feature.yollaActiveAt,
                    yollaAvatar = feature.yollaAvatar
                )
            }
        }
    }
}
