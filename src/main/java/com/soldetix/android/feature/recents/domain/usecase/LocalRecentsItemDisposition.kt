/*
 * Two-valued result of classifying a local recents item: Show or Hide.
 */
package com.soldetix.android.feature.recents.domain.usecase

sealed interface LocalRecentsItemDisposition {
    data object Show : LocalRecentsItemDisposition
    data object Hide : LocalRecentsItemDisposition
}
