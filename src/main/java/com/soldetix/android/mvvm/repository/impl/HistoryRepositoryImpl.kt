/*
 * Reads the saved call history, its save time and the last native call, and deletes single entries
 * from the history. Every operation is delegated to the contacts manager obtained from the
 * application when the repository is built.
 */
package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import com.soldetix.android.App
import com.soldetix.android.dao.ContactsMgr
import com.soldetix.android.model.Call
import com.soldetix.android.mvvm.repository.HistoryRepository
import java.util.LinkedList

class HistoryRepositoryImpl(context: Context) : HistoryRepository {
    private var contactsMgr: ContactsMgr = App.getContactsMgr(context)

    override fun deleteFromHistory(call: Call) {
        contactsMgr.deleteFromHistory(call)
    }

    override fun getHistorySaveTime(): Long {
        return contactsMgr.historySaveTime
    }

    override fun getHistory(): LinkedList<Call> {
        return contactsMgr.history
    }

    override fun getLastNativeCall(): Call? {
        return contactsMgr.lastNativeCall
    }
}
