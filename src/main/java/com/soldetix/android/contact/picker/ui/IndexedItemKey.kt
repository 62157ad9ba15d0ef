/*
 * Turns a key function of index and item into a per-index key lookup.
 */
package com.soldetix.android.contact.picker.ui

private class IndexedItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
