/*
 * Gives every index a null content type; an out-of-range index still throws.
 */
package com.soldetix.android.contact.picker.ui

private class NoContentType(private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
