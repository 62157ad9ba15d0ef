/*
 * Supplies the referral-invite screen with its data: the current user's referral link, a bonus
 * amount read from local storage, and a share text built from a config template. The share text
 * combines the other two. Separate methods log whether the user tried to invite by share or by
 * copying the link. The screen name is reported to the base view model.
 */
package com.soldetix.android.mvvm.modules.main.get_free_credits.vm

import com.soldetix.android.dao.Config
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.analytics.entity.InviteAttemptedMethod
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import java.text.DecimalFormat

class GetBonusViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val userRepository: UserRepository,
    private val analyticsFeatureAccount: AnalyticsFeatureAccount
): BaseViewModel(localStorage, apiService, resources) {


    /**
     * The non-null assertion throws NullPointerException when getUser returns null.
     */
    fun getRefLink(): String = userRepository.getUser()!!.refLink

    fun sendEventInviteAttemptedShare() {
        analyticsFeatureAccount.inviteAttempted(InviteAttemptedMethod.SHARE)
    }

    fun sendEventInviteAttemptedLink() {
        analyticsFeatureAccount.inviteAttempted(InviteAttemptedMethod.LINK)
    }

    override fun getScreenName(): String {
        return "GetFreeCredits_Scr"
    }

    /**
     * Falls back to 3 when no amount is stored. "0.#" keeps at most one fraction digit and drops a
     * trailing zero, so 3f gives "3" and 2.5f gives "2.5".
     */
    fun getBonusAmount(): String {
        return DecimalFormat("0.#").format(
            localStorage.getFloat("referral_bonus_amount", 3f)
        )
    }

    /**
     * The placeholder becomes "$" plus the amount, such as "$3", and a space and the referral link
     * are appended. Any exception from the config lookup or getRefLink returns null.
     */
    fun getShareMessage(): String? {
        try {
            val shareMessage = Config.getInstance().getString("text_share_message")
            return shareMessage
                .replace("{referral_bonus_amount}", "$${getBonusAmount()}")
                .plus(" ${getRefLink()}")
        } catch (e: Exception) {
            return null
        }
    }

}
