package com.soldetix.android.contact.picker.ui

/**
 * Default content type for lazy list items: none.
 */
private class NullKey : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        // A null result puts every item in one shared content type.
        return null
    }
}
