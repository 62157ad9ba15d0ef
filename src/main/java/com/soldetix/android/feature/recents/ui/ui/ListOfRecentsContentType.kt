package com.soldetix.android.feature.recents.ui.ui

private class ListOfRecentsContentType(private val items: List<Any?>) : (Int) -> Any? {
    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The items lookup still throws for an out-of-range index.
        return items[index]?.let { null }
    }
}
