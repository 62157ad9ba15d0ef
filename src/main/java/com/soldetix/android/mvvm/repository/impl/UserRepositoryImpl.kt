/*
 * Answers user, token and SIP queries from the shared Settings singleton, and stores the user back
 * into it.
 */
package com.soldetix.android.mvvm.repository.impl

import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.entity.SIPSettings
import com.soldetix.android.model.User
import com.soldetix.android.mvvm.repository.UserRepository

class UserRepositoryImpl : UserRepository{

    private val settings = Settings.getInstance()

    override fun getAccessToken(): String? {
        return settings.accessToken
    }

    override fun getSip(): SIPSettings? {
        return settings.sip
    }

    override fun getUser(): User {
        // When no user is stored, a new default User is returned. It is not saved.
        return settings.user ?: User()
    }

    override fun setUser(user: User) {
        settings.setUser(user)
    }

}
