/*
 * Converts each PhoneFeatures into a ContactFeaturesEntity and hands the whole list to the DAO in
 * a single upsert call. An empty input still makes one call, with an empty list.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import com.soldetix.android.feature.contacts.api.models.PhoneFeatures
import com.soldetix.android.feature.contacts.impl.data.storage.dao.ContactFeaturesDao
import com.soldetix.android.feature.contacts.impl.data.storage.entity.ContactFeaturesEntity

class UpdateContactFeaturesForPhoneUseCase(
    private val contactFeaturesDao: ContactFeaturesDao
) {

    suspend operator fun invoke(
        features: List<PhoneFeatures>
    ) {
        // The entity is built with positional arguments, so this order must match the entity
        // constructor's parameter order or values land in the wrong fields.
        val updatedList = features.map { featuresByPhone ->
            ContactFeaturesEntity(
                featuresByPhone.phone,
                featuresByPhone.country,
                featuresByPhone.type,
                featuresByPhone.callRate,
                featuresByPhone.smsRate,
                featuresByPhone.mobileTopup,
                featuresByPhone.didNumber,
                featuresByPhone.yollaActiveAt,
                featuresByPhone.yollaAvatar
            )
        }
        contactFeaturesDao.upsertContactFeatures(updatedList)
    }
}
