/*
 * Declares the account phone-list contract: a flow of phone items that may emit null, two refresh
 * triggers, and suspend operations reporting Success or Error.
 */
package com.soldetix.android.feature.phones

import com.soldetix.android.feature.phones.entity.PhoneItem
import com.soldetix.android.feature.phones.entity.Result
import kotlinx.coroutines.flow.Flow

interface PhonesFeature {

    val phones: Flow<List<PhoneItem>?>

    suspend fun forceRefreshSync()

    /**
     * Not suspending, unlike forceRefreshSync, so the caller cannot await it.
     */
    fun forceRefresh()

    suspend fun addNewPhone(number: String): Result

    suspend fun verifyPhone(number: String, code: String): Result

    suspend fun activatePhone(number: String): Result

    suspend fun deletePhone(number: String): Result
}
