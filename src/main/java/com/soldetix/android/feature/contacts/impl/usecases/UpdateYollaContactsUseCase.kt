/*
 * Tells which phone numbers belong to service users and records that on their stored feature rows.
 * Phones are normalized, encrypted and posted in one request; each returned phone is decrypted and
 * paired with its activity time and avatar. Stored rows for those phones are loaded through the
 * DAO, merged with the new values and passed as one batch to the update use case. Any encryption
 * failure, non-success response or empty decrypted result ends the call quietly without writing
 * anything.
 */
package com.soldetix.android.feature.contacts.impl.usecases

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.contacts.api.models.PhoneFeatures
import com.soldetix.android.feature.contacts.impl.data.network.api.ContactsApi
import com.soldetix.android.feature.contacts.impl.data.network.dto.YollaContactsBody
import com.soldetix.android.feature.contacts.impl.data.storage.dao.ContactFeaturesDao
import com.soldetix.android.feature.contacts.impl.util.AesEncryptionUtils

class UpdateYollaContactsUseCase(
    private val contactsApi: ContactsApi,
    private val contactFeaturesDao: ContactFeaturesDao,
    private val updateContactFeaturesForPhoneUseCase: UpdateContactFeaturesForPhoneUseCase,
) {
    suspend operator fun invoke(phones: List<String>) {
        // Phones are normalized to start with '+' before encryption, so "4912345" and "+4912345"
        // encrypt the same plaintext.
        // Without a usable key (the source carries a placeholder) nothing is sent, as on a failed call.
        val encryptedPhones = try {
            phones.map { phone -> AesEncryptionUtils.encrypt(addPlusToPhoneNumberIfAbsent(phone)) }
        } catch (e: Exception) {
            return
        }
        val body = YollaContactsBody(phones = encryptedPhones, algo = "algo-v1")
        val response = getWithError {
            contactsApi.postContactsToKnowWhoUseYolla(body)
        }

        // Errors and other non-success results are not reported to the caller; the method just
        // returns.
        if (response !is Result.Success) return

        // Entries without a phone or whose phone can't be decrypted are skipped
        val dtoList = response.result.mapNotNull { dto ->
            val encrypted = dto.phone ?: return@mapNotNull null
            try {
                val decryptedPhone = AesEncryptionUtils.decrypt(encrypted)
                // A missing activity time becomes 0L and a missing avatar an empty string, and
                // these defaults overwrite whatever the stored row held.
                decryptedPhone to YollaContactData(
                    yollaActiveAt = dto.yollaActiveAt ?: 0L,
                    yollaAvatar = dto.yollaAvatar ?: ""
                )
            } catch (e: Exception) {
                null
            }
        }

        if (dtoList.isEmpty()) return

        val phonesToQuery = dtoList.map { it.first }
        // Rows are matched by exact string equality with the decrypted phone, so a stored phone
        // without the '+' prefix is not found.
        val existingContacts = contactFeaturesDao.getContactFeaturesByPhones(phonesToQuery)

        // If the DAO returns several rows with the same phone, associateBy keeps the last one.
        val existingMap = existingContacts.associateBy { it.phone }
        val featuresToUpdate = dtoList.map { dto ->
            val existingEntity = existingMap[dto.first]
            // A known phone keeps its stored country, rates, top-up flag and DID number; only the
            // two activity fields change.
            if (existingEntity != null) {
                PhoneFeatures(
                    phone = existingEntity.phone,
                    country = existingEntity.country,
                    type = existingEntity.type,
                    callRate = existingEntity.callRate,
                    smsRate = existingEntity.smsRate,
                    mobileTopup = existingEntity.mobileTopup,
                    didNumber = existingEntity.didNumber,
                    yollaActiveAt = dto.second.yollaActiveAt,
                    yollaAvatar = dto.second.yollaAvatar,
                )
            } else {
                val emptyDID: String = ""
                // A phone with no stored row gets a new entry with blank country and type, zero
                // rates and no top-up.
                PhoneFeatures(
                    phone = dto.first,
                    country = "",
                    type = "",
                    callRate = 0.0,
                    smsRate = 0.0,
                    mobileTopup = false,
                    didNumber = emptyDID,
                    yollaActiveAt = dto.second.yollaActiveAt,
                    yollaAvatar = dto.second.yollaAvatar,
                )
            }
        }

        // Each decrypted response entry produces one item, so a phone returned twice is sent
        // twice.
        updateContactFeaturesForPhoneUseCase(featuresToUpdate)
    }

    /**
     * For example, "4912345" becomes "+4912345", and "+4912345" is returned unchanged.
     */
    private fun addPlusToPhoneNumberIfAbsent(phone: String): String = when {
        phone.startsWith(PLUS_SIGN) -> phone
        else -> "$PLUS_SIGN$phone"
    }

    /**
     * Holds the per-phone fields from the response until they are merged into PhoneFeatures.
     */
    private data class YollaContactData(
        val yollaActiveAt: Long,
        val yollaAvatar: String
    )

    private companion object {
        const val PLUS_SIGN = '+'
    }
}
