package com.soldetix.android.feature.analytics.data.local

import android.content.Context
import android.content.SharedPreferences

class PaymentsTransactionsLocalStorage(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Gets all success transaction IDs that have been tracked.
     * @return Set of tracked transaction IDs.
     */
    fun getSuccessTransactionIds(): Set<String> = sharedPreferences.getStringSet(SUCCESS_TRANSACTION_IDS, emptySet()) ?: emptySet()

    /**
     * Adds a transaction ID to the tracked set.
     * @param id The transaction ID to add.
     */
    fun addSuccessTransactionId(id: String) {
        // The set from getStringSet must not be modified, so it is copied first; adding an id
        // already present leaves the set unchanged.
        val currentSet = getSuccessTransactionIds().toMutableSet()
        currentSet.add(id)
        sharedPreferences.edit().putStringSet(SUCCESS_TRANSACTION_IDS, currentSet).apply()
    }

    /**
     * Clears all tracked transaction IDs.
     */
    fun clearSuccessTransactionIds() {
        sharedPreferences.edit().remove(SUCCESS_TRANSACTION_IDS).apply()
    }

    private companion object {
        /**
         * Same "adjust" file as AdjustLocalStorage; keys here must not match adjustHash or
         * adjustAttributes.
         */
        private const val PREFERENCES_NAME = "adjust"
        private const val SUCCESS_TRANSACTION_IDS = "successTransactionIds"
    }
}
