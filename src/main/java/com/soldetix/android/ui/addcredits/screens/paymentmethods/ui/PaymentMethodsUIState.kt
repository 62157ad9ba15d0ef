/*
 * Screen state listing payment methods with display-ready title, icon, formatted total and a
 * selection flag; empty by default.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.ui

data class PaymentMethodsUIState(
        val paymentMethods: List<Item> = emptyList()
) {
    data class Item(
            val id: String,
            val title: String,
            val iconUrl: String,
            val total: String,
            val isSelected: Boolean
    )
}
