/*
 * Declares account analytics events for alias, invite, rating, logout and support actions; only
 * inviteAttempted and rateUsDone take an argument, and none returns a value.
 */
package com.soldetix.android.feature.analytics

import com.soldetix.android.feature.analytics.entity.InviteAttemptedMethod

interface AnalyticsFeatureAccount {
    fun aliasVisited()
    fun aliasRequested()
    fun aliasVerified()
    fun aliasActivated()
    fun inviteAttempted(method: InviteAttemptedMethod)
    fun rateUsDialogVisited()
    fun rateUsDone(stars: Int)
    fun rateUsHelp()
    fun rateUsRejected()
    fun rateUsStoreOpened()
    fun loggedOut()
    fun supportContact()
    fun supportFAQVisited()
}
