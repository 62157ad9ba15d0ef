/*
 * Turns a per-item content-type function into a per-index one by looking the item up in items.
 */
package com.soldetix.android.contact.picker.ui

private class ContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
