/*
 * Room database holding one table, contact_features, at schema version 1 with schema export turned
 * off; Room generates the implementation and the DAO accessor.
 */
package com.soldetix.android.feature.contacts.impl.data.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.soldetix.android.feature.contacts.impl.data.storage.dao.ContactFeaturesDao
import com.soldetix.android.feature.contacts.impl.data.storage.entity.ContactFeaturesEntity

@Database(entities = [ContactFeaturesEntity::class], version = 1, exportSchema = false)
abstract class ContactsDatabase : RoomDatabase() {
    abstract fun contactDetailsDao(): ContactFeaturesDao
}
