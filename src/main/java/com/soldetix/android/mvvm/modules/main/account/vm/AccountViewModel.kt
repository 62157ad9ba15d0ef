/*
 * Backs the account screen by exposing bonus count, an unverified-email badge and an
 * unread-support badge as LiveData mapped from repository and feature flows, and by formatting the
 * user's balance in the local currency. The last balance the user saw is kept in local storage as
 * a string. checkIsBalanceChanged compares the current balance with it, pushes any new value
 * through balanceUpdated and stores it. setLastBalanceUpdatedTime records a timestamp that
 * checkDoesNeedUpdateBalance later measures against a one-hour interval.
 */
package com.soldetix.android.mvvm.modules.main.account.vm

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.R
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.main.core.model.ItemGroup
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.BonusRepository
import com.soldetix.android.mvvm.repository.CurrencyRepository
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.utils.PhoneUtils
import java.text.DecimalFormat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AccountViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val featureRepository: FeatureRepository,
    private val currencyRepository: CurrencyRepository,
    private val userRepository: UserRepository,
    userFeature: UserFeature,
    private val bonusRepository: BonusRepository,
    intercomFeature: IntercomFeature
) : BaseViewModel(localStorage, apiService, resources), LifecycleObserver {

    private val _balanceUpdated = MutableLiveData<Double>()
    val balanceUpdated: LiveData<Double> get() = _balanceUpdated

    val bonusesCount = bonusRepository.bonuses.asLiveData()
    /**
     * Initializers run in declaration order, so bonusesCount is already bound to the flow when the
     * refresh is requested.
     */
    init { bonusRepository.refresh() }

    val avatarBadgeIsVisible = userFeature.user.map { !it.isEmailVerified }.asLiveData()

    val supportBadgeIsVisible = intercomFeature.unreadMessagesCount.map { it > 0 }.asLiveData()

    override fun getScreenName(): String? = null

    fun getMenus(): ArrayList<ItemGroup> = featureRepository.accountMenu

    fun setViewed(feature: String) { featureRepository.setViewed(feature) }

    fun isUnViewed(feature: String): Boolean = featureRepository.isUnViewed(feature)

    /**
     * Returns null when the currency repository cannot convert the amount; otherwise appends the
     * user's currency symbol.
     */
    fun convertToLocal(valueUSD: Double): String? {
        val currency = userRepository.user.currency
        currencyRepository
            .convertTo(valueUSD, currency.currencyCode)
            ?.let {
                val value = it.toDouble()
                // Amounts of 99 or more drop decimals (150.7 becomes "151"); smaller ones keep up
                // to two (12.5 stays "12.5", 12.0 becomes "12").
                return if (value >= 99.0)
                    "${DecimalFormat("0").format(value)} ${currency.symbol}"
                else "${DecimalFormat("0.##").format(value)} ${currency.symbol}"
            }
        return null
    }

    /**
     * Has a side effect: on a change it emits and stores the new balance, so an immediate second
     * call returns false.
     */
    fun checkIsBalanceChanged(): Boolean =
        userRepository.user.balance.let {
            if (viewedUserBalance != it) {
                _balanceUpdated.value = it
                viewedUserBalance = it
                true
            } else false
        }

    /**
     * A null or empty name falls back to the string resource.
     */
    fun getUserName(context: Context): String {
        return userRepository.user.name
            .takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.nav_drawer_my_number)
    }

    /**
     * Uses the SIP display number when present and parseable by PhoneUtils; otherwise uses the
     * user's own formatted phone.
     */
    val displayNumber: String
        get() = userRepository.sip?.displayNumber
            ?.let { PhoneUtils.getPhone(it)?.formatted }
            ?: userRepository.user.phone.formatted

    companion object {
        private const val USER_AUTO_BALANCE_UPDATE_INTERVAL_IN_MILLISECONDS = 60 * 60 * 1000L // 1 hour
        private const val USER_LAST_VIEWED_BALANCE = "USER_LAST_VIEWED_BALANCE"
        private const val USER_LAST_BALANCE_UPDATE_TIME = "USER_LAST_BALANCE_UPDATE_TIME"
    }

    fun getUserPhoto(): Any =
        userRepository.user.avatar
            .takeIf { !it.isNullOrEmpty() }
            ?: R.drawable.ic_avatar

    /**
     * A stored balance of zero or less, including the 0.0 from a missing or unreadable value,
     * falls back to the live user balance.
     */
    fun getBalance() = viewedUserBalance
        .takeIf { it > 0 }
        ?: userRepository.user.balance

    /**
     * Stored as a string; if parsing throws, the bad entry is removed so later reads get the
     * default instead of failing again.
     */
    private var viewedUserBalance: Double
        get() =
            try { localStorage.getString_(USER_LAST_VIEWED_BALANCE, "0")?.toDouble() ?: 0.0 }
            catch (e: Exception) {
                localStorage.remove(USER_LAST_VIEWED_BALANCE)
                0.0
            }
        set(balance) =
            localStorage.putString_(USER_LAST_VIEWED_BALANCE, "$balance")

    fun setLastBalanceUpdatedTime() {
        // The write runs in a coroutine, so a read right after this call may still see the old
        // time.
        viewModelScope.launch {
            localStorage.putLong(
                USER_LAST_BALANCE_UPDATE_TIME,
                System.currentTimeMillis()
            )
        }
    }

    fun getLastBalanceUpdatedTime(): Long =
        localStorage.getLong(
            USER_LAST_BALANCE_UPDATE_TIME,
        )

    fun checkDoesNeedUpdateBalance(): LiveData<Boolean> {
        val data: MutableLiveData<Boolean> = MutableLiveData(false)

        viewModelScope.launch {
            // With the interval at 3,600,000 ms, a last update 3,700,000 ms ago posts true;
            // anything under an hour leaves the initial false.
            if (System.currentTimeMillis() - this@AccountViewModel.getLastBalanceUpdatedTime() >= USER_AUTO_BALANCE_UPDATE_INTERVAL_IN_MILLISECONDS)
                data.postValue(true)
        }
        // Returned at once holding false; a true value arrives later via postValue.
        return data
    }

}
