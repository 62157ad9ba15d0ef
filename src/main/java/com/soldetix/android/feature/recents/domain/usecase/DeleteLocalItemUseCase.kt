/*
 * Marks a local recents item deleted by upserting a copy with isDeleted set, so the row is kept
 * and other use cases can hide it and delete its remote twin.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.feature.recents.data.repository.RecentsLocalRepository
import com.soldetix.android.feature.recents.domain.entity.RecentsItem

class DeleteLocalItemUseCase(
    private val recentsLocalRepository: RecentsLocalRepository
) {

    suspend operator fun invoke(
        item: RecentsItem
    ) {
        // Items not from the local database, or already deleted, are left untouched.
        if (!item.isDeleted && item.isFromLocalDb) {
            recentsLocalRepository.upsertRecents(
                item
                    .copy(isDeleted = true)
            )
        }
    }

}
