package com.soldetix.android.mvvm.repository

import com.soldetix.android.feature.legacy.api.entity.SIPSettings
import com.soldetix.android.model.User

interface UserRepository {
    fun getAccessToken(): String?
    fun getSip(): SIPSettings?
    fun getUser(): User?
    fun setUser(user: User)
}
