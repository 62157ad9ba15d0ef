/*
 * Room access to the contact_features table: observe all rows, fetch rows by phone, upsert a batch
 * or clear it.
 */
package com.soldetix.android.feature.contacts.impl.data.storage.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.soldetix.android.feature.contacts.impl.data.storage.entity.ContactFeaturesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactFeaturesDao {

    /**
     * Room re-emits this Flow after each change to the table, including upserts and deletes.
     */
    @Query("SELECT * FROM contact_features")
    fun getContactFeatures(): Flow<List<ContactFeaturesEntity>>

    @Query("SELECT * FROM contact_features WHERE phone IN(:phones)")
    suspend fun getContactFeaturesByPhones(phones: List<String>): List<ContactFeaturesEntity>

    @Upsert
    suspend fun upsertContactFeatures(contactFeatures: List<ContactFeaturesEntity>)

    @Query("DELETE FROM contact_features")
    suspend fun deleteAllContactFeatures()

}
