/*
 * Derives each lazy-list key by passing the index and its item to key.
 */
package com.soldetix.android.feature.recents.ui.ui

private class ListOfRecentsKey(private val key: (Int, Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }

}
