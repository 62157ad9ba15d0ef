/*
 * Declares a bonus count, published as a flow, and a call that asks for the count to be refreshed.
 */
package com.soldetix.android.mvvm.repository

import kotlinx.coroutines.flow.Flow

interface BonusRepository {
    fun getBonuses(): Flow<Int>
    fun refresh()
}
