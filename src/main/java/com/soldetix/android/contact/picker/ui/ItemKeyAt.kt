/*
 * Turns a per-item key function into a per-index one by reading items.
 */
package com.soldetix.android.contact.picker.ui

private class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
