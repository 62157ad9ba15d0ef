/*
 * Returns a string column's value, or null when the index is -1, meaning a missing column.
 */
@file:JvmName("GetContactsFlowUseCaseKt")

package com.soldetix.android.feature.contacts.impl.usecases

import android.database.Cursor

internal fun Cursor.getStringOrNull(index: Int): String? {
    return if (index == -1) {
        null
    } else {
        getString(index)
    }
}
