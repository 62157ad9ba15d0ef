/*
 * Bridges the DAO and the domain layer by converting stored entities to RecentsItem on read and
 * domain items to DB entities on write. Reads come from a Flow that emits again each time the DAO
 * flow emits, and writes and the clear call are suspend calls passed straight to the DAO.
 */
package com.soldetix.android.feature.recents.data.repository

import com.soldetix.android.feature.recents.data.storage.dao.RecentsDao
import com.soldetix.android.feature.recents.data.storage.entity.toDBEntity
import com.soldetix.android.feature.recents.data.storage.entity.toDomain
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecentsLocalRepository(
    private val recentsDao: RecentsDao
) {

    /**
     * Each emission of the DAO flow is converted element by element, so an empty table gives an
     * empty list.
     */
    val getRecentsFlow: Flow<List<RecentsItem>> =
        recentsDao.getRecentsFlow().map { entities ->
            entities.map { item ->
                item.toDomain()
            }
        }

    suspend fun upsertRecents(recentsItem: RecentsItem) = recentsDao.upsertRecents(
        recentsItem.toDBEntity()
    )

    suspend fun insertRecentsIfAbsent(recentsItem: RecentsItem) = recentsDao.insertRecentsIfAbsent(
        recentsItem.toDBEntity()
    )


    suspend fun clearRecents() = recentsDao.clearRecents()
}
