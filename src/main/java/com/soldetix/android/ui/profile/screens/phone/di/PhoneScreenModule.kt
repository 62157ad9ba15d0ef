/*
 * Combines the Koin definitions of the main phone screen, the add-new-phone screen and the
 * enter-code screen into one module.
 */
package com.soldetix.android.ui.profile.screens.phone.di

import com.soldetix.android.ui.profile.screens.phone.addnewphone.di.addNewPhoneScreenModule
import com.soldetix.android.ui.profile.screens.phone.entercode.di.enterCodeScreenModule
import com.soldetix.android.ui.profile.screens.phone.main.di.mainPhoneScreenModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each call builds a new Module instance.
 */
fun phoneScreenModule(): Module = module {
    includes(mainPhoneScreenModule())
    includes(addNewPhoneScreenModule())
    includes(enterCodeScreenModule())
}
