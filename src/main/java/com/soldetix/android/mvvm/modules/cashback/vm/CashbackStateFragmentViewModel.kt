/*
 * Backs the cashback status screen by turning the navigation arguments (goal charge, reward time
 * in epoch milliseconds, percent) into display text and a whole-day countdown. It also reads a
 * stored cabinet URL. The disable-cashback request runs on the IO dispatcher, and each call
 * reports its outcome through a fresh LiveData.
 */
package com.soldetix.android.mvvm.modules.cashback.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.R
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.cashback.view.CashbackStateFragmentArgs
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashbackStateFragmentViewModel(override val localStorage: LocalStorageRepository,
                                     override val apiService: YollaService,
                                     private val args: CashbackStateFragmentArgs) :
        BaseViewModel(localStorage, apiService) {

    override fun getScreenName(): String? {
        return null
    }

    /**
     * The pattern keeps at most two decimals and drops trailing zeros, so 12.5f gives "12.5" and
     * 10f gives "10".
     */
    fun getFormattedDecimalNumber(value: Float): String {
        val df = DecimalFormat("0.##")
        return df.format(value)
    }

    fun getCashbackMessage(context: Context): String {
        return context.getString(R.string.cashback_state_message, getFormattedDecimalNumber(args.goalCharge),
                Calendar.getInstance().run {
                    timeInMillis = args.rewardAt
                    SimpleDateFormat("dd/MM/yyyy", Locale.US).format(time)
                }, args.cashbackPercent.toString() + "%")
    }

    val cabinetURL: String?
        get() = localStorage.getString_("cabinet_url")

    /**
     * Each call returns its own LiveData, which gets true only on success; on error, status.data
     * goes to errorHandler and this LiveData never receives a value.
     */
    fun disableCashback(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is switched on inside the coroutine and switched off after the status is
            // handled, whichever branch ran.
            setLoading(true)
            val status = getResult { apiService.disableCashback() }
            when (status.status) {
                NetworkStatus.SUCCESS -> result.postValue(true)
                NetworkStatus.ERROR -> errorHandler.postValue(status.data)
            }
            setLoading(false)
        }
        return result
    }

    val cashbackDateLeft: Long
        get() {
            // Integer division truncates at each step, so only whole days count: 36 hours left is
            // 129,600,000 ms → 129,600 s → 2,160 min → 36 h → 1 day. A past rewardAt gives zero or
            // a negative count.
            val millisecondsLeft = args.rewardAt - Calendar.getInstance().timeInMillis
            val seconds = millisecondsLeft / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            return hours / 24
        }
}
