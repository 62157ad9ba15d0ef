/*
 * Contract for reading the call history together with its save time, deleting single calls and
 * fetching the last native call, which may be null.
 */
package com.soldetix.android.mvvm.repository

import com.soldetix.android.model.Call
import java.util.LinkedList

interface HistoryRepository {
    fun getHistory(): LinkedList<Call>
    fun getHistorySaveTime(): Long
    fun deleteFromHistory(call: Call)
    fun getLastNativeCall(): Call?
}
