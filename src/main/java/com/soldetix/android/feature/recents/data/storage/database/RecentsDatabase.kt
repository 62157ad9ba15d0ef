/*
 * Room database whose only table is recents, at schema version 1; Room generates the class and the
 * recentsDao implementation.
 */
package com.soldetix.android.feature.recents.data.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.soldetix.android.feature.recents.data.storage.dao.RecentsDao
import com.soldetix.android.feature.recents.data.storage.entity.RecentsItemEntity

@Database(
    entities = [RecentsItemEntity::class],
    version = 1
)
internal abstract class RecentsDatabase : RoomDatabase() {
    abstract fun recentsDao(): RecentsDao
}
