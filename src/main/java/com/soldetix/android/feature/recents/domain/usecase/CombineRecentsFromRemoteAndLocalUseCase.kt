/*
 * Merges remote and local recents into one list and adds contact info to it. Local items stay only
 * if they are classified Show against the newest remote time. Remote items are dropped when a
 * locally deleted item has them as its twin. Kept local items come first, then remote ones, with
 * no sorting or deduplication here.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.recents.domain.entity.RecentsItem
import java.time.LocalDateTime

class CombineRecentsFromRemoteAndLocalUseCase(
    private val addContactInfoUseCase: AddContactInfoUseCase,
    private val classifyLocalRecentsItemUseCase: ClassifyLocalRecentsItemUseCase,
) {

    operator fun invoke(
        recentsFromRemote: List<RecentsItem>?,
        recentsFromLocal: List<RecentsItem>,
        contacts: List<Contact>?,
    ): List<RecentsItem> {
        val remoteIndex = RemoteRecentsIndex(recentsFromRemote.orEmpty())
        // This is null for a null or empty remote list, which makes the classifier skip the
        // remote-time check.
        val lastSeenOnRemote = recentsFromRemote?.map { it.dateTime }?.maxOrNull()

        val freshnessFiltered = recentsFromLocal.filter { item ->
            classifyLocalRecentsItemUseCase(item, lastSeenOnRemote) == LocalRecentsItemDisposition.Show
        }

        // Remote twins of locally deleted items are left out
        val deletedIds = recentsFromLocal
            .filter { it.isDeleted }
            .mapNotNull { remoteIndex.twinOf(it)?.id }
            .toSet()

        val remoteOnly = recentsFromRemote.orEmpty()
            .filterNot { it.id in deletedIds }

        val combined = freshnessFiltered + remoteOnly

        return addContactInfoUseCase(combined, contacts)
    }
}
