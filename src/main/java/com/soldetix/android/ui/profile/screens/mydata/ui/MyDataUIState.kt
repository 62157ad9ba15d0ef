/*
 * Screen state shown to the UI; isUpdating is true while a request is running.
 */
package com.soldetix.android.ui.profile.screens.mydata.ui

data class MyDataUIState(
    val isUpdating: Boolean = false,
)
