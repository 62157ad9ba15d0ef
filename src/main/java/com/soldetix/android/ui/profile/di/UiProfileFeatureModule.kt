/*
 * Builds one Koin module that defines nothing itself and only includes the per-screen modules of
 * the profile feature. Loading this module therefore makes the definitions from every listed
 * screen module available at once.
 */
package com.soldetix.android.ui.profile.di

import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.di.enterPhoneScreenModule
import com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.di.enterPinCodeScreenModule
import com.soldetix.android.ui.profile.screens.email.di.emailScreenModule
import com.soldetix.android.ui.profile.screens.language.di.languageScreenModule
import com.soldetix.android.ui.profile.screens.main.di.mainScreenModule
import com.soldetix.android.ui.profile.screens.name.di.nameScreenModule
import com.soldetix.android.ui.profile.screens.notifications.di.notificationsScreenModule
import com.soldetix.android.ui.profile.screens.phone.di.phoneScreenModule
import com.soldetix.android.ui.profile.screens.profile.di.profileScreenModule
import com.soldetix.android.ui.profile.screens.mydata.di.myDataScreenModule
import org.koin.core.module.Module
import org.koin.dsl.module

fun uiProfileFeatureModule(): Module = module {
    // The main screen is the one ProfileActivity renders through MainView.
    includes(mainScreenModule())

    includes(profileScreenModule())
    includes(nameScreenModule())
    includes(phoneScreenModule())
    includes(emailScreenModule())
    includes(languageScreenModule())
    includes(notificationsScreenModule())

    // Included on its own, between the profile-field screens and the account-deletion screens.
    includes(myDataScreenModule())

    // Both account-deletion screen modules come from the deleteaccount package.
    includes(enterPhoneScreenModule())
    includes(enterPinCodeScreenModule())
}
