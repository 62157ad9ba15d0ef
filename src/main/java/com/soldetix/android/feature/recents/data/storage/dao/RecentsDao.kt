/*
 * Room access to the recents table: a Flow of all rows that re-emits whenever the table changes,
 * two insert modes keyed on id, and a full clear.
 */
package com.soldetix.android.feature.recents.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.soldetix.android.feature.recents.data.storage.entity.RecentsItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentsDao {

    @Query("SELECT * FROM recents")
    fun getRecentsFlow(): Flow<List<RecentsItemEntity>>

    /**
     * An existing row with the same id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRecents(item: RecentsItemEntity)

    /**
     * An existing row with the same id is left as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRecentsIfAbsent(item: RecentsItemEntity)

    @Query("DELETE FROM recents")
    suspend fun clearRecents()
}
