/*
 * Keeps one Subscription in LiveData, seeded from the constructor, and turns user actions into
 * YollaService calls run on the IO dispatcher. activate re-enables an already active subscription,
 * or else requests activation and returns a LiveData that later carries the payment request;
 * cancel disables it. Enabling or disabling replaces the stored Subscription with the server's
 * reply, so getSubscription observers see the new state, while errors go to errorHandler and
 * setLoading wraps each call. The caption helpers read the current value and return null while
 * none is stored.
 */
package com.soldetix.android.mvvm.modules.subscription.vm

import android.content.Context
import android.text.SpannableString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.soldetix.android.R
import com.soldetix.android.modules.payment.model.Transaction
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.subscription.model.SubsActivation
import com.soldetix.android.mvvm.modules.subscription.model.Subscription
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SubscriptionViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    data: Subscription
) : BaseViewModel(localStorage, apiService, resources), LifecycleObserver {
    /**
     * activate, setEnabled and the caption helpers read this; setEnabled replaces it on success.
     */
    private val subscriptionMutableLiveData: MutableLiveData<Subscription> = MutableLiveData()

    init {
        // Uses value rather than postValue, so the view model must be constructed on the main
        // thread.
        subscriptionMutableLiveData.value = data
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onViewCreated() {
        // Re-posts the current value at ON_CREATE so observers receive it again; this runs only if
        // the view model is added as an observer of that lifecycle.
        subscriptionMutableLiveData.postValue(subscriptionMutableLiveData.value)
    }

    fun getSubscription(): LiveData<Subscription> {
        return subscriptionMutableLiveData
    }

    /**
     * Each call returns a new LiveData that receives a value only on a successful activation, so
     * callers must observe the returned instance; on the active branch nothing is ever posted to
     * it.
     */
    fun activate(): LiveData<Transaction.Request> {
        val response = MutableLiveData<Transaction.Request>()
        subscriptionMutableLiveData.value?.also { subscription ->
            if (subscription.active) {
                // Already active: instead of activating, resends the enabled flag through
                // setEnabled.
                setEnabled(true)
            } else {
                setLoading(true)
                // Results arrive off the main thread, hence postValue below.
                viewModelScope.launch(Dispatchers.IO) {
                    val networkCall = getResult {
                        apiService.activate(subscription.id)
                    }
                    when (networkCall.status) {
                        // Casts the success data to SubsActivation and passes only its request to
                        // the caller.
                        NetworkStatus.SUCCESS -> response.postValue((networkCall.data as SubsActivation).request)
                        NetworkStatus.ERROR -> errorHandler.postValue(networkCall.data)
                    }
                    // Runs after both outcomes, so loading is always cleared.
                    setLoading(false)
                }
            }
        }
        return response
    }

    /**
     * Same server call as enabling, with the flag sent as 0.
     */
    fun cancel() {
        setEnabled(false)
    }

    private fun setEnabled(status: Boolean) {
        // Does nothing, not even the loading flag, if no subscription is stored.
        subscriptionMutableLiveData.value?.also { subscription ->
            setLoading(true)
            viewModelScope.launch(Dispatchers.IO) {
                val networkCall = getResult {
                    // the API takes the flag as 1 or 0
                    apiService.setSubscriptionEnabled(subscription.id, if (status) 1 else 0)
                }
                when (networkCall.status) {
                    // The server's Subscription replaces the stored one, refreshing every
                    // observer.
                    NetworkStatus.SUCCESS -> subscriptionMutableLiveData.postValue(networkCall.data as Subscription)
                    NetworkStatus.ERROR -> errorHandler.postValue(networkCall.data)
                }
                setLoading(false)
            }
        }
    }

    /**
     * Prints renewAmount with a dollar sign, e.g. 9.99 gives "$9.99".
     */
    fun formatNoDiscountAmount(subscription: Subscription): String =
        String.format("$%s", subscription.renewAmount)

    fun formatAmount(subscription: Subscription): String =
        String.format("$%s", subscription.amount)

    fun formatAmountWithVAT(subscription: Subscription): String =
        String.format("$%s", subscription.amountWithVAT)

    fun getActivateConfirmDetailMessage(context: Context): SpannableString? =
        subscriptionMutableLiveData.value?.let { subscription ->
            val detailsText = if (subscription.discountAmount > 0) context.getString(
                R.string.subs_activate_confirm_discount_details,
                subscription.volume,
                subscription.name,
                formatAmount(subscription),
                formatNoDiscountAmount(subscription),
                "10%"
            ) else {
                if (subscription.isWelcomeOffer) {
                    context.getString(
                        R.string.subs_activate_welcome_offer_confirm_details,
                        subscription.volume,
                        subscription.name,
                        formatAmount(subscription)
                    )
                } else {
                    context.getString(
                        R.string.subs_activate_subscription_confirm_details,
                        subscription.volume,
                        subscription.name,
                        formatAmount(subscription)
                    )
                }
            }
            SpannableString(detailsText)
        }

    fun generateCaption(context: Context): String? = subscriptionMutableLiveData.value?.let { subscription ->
        var cap = context.getString(
            R.string.subs_caption, subscription.volume, subscription.name,
            formatAmount(subscription)
        )
        // The VAT-inclusive price is appended only when vat is positive.
        if (subscription.vat > 0)
            cap += " " + context.getString(R.string.subs_vat_caption, formatAmountWithVAT(subscription))
        // an active subscription shows its renewal/expiry caption instead
        if (subscription.active)
            // cap is discarded here; autoRenew selects the renewal text, otherwise the expiry
            // text, both filled with remain and the formatted activeTo.
            context.getString(
                if (subscription.autoRenew) R.string.subs_caption_active else R.string.subs_caption_expires,
                subscription.remain, DATE_FORMAT.format(subscription.activeTo)
            )
        else
            cap
    }

    override fun getScreenName() = "Subscription_Scr"

    companion object {
        /**
         * Abbreviated month, two-digit day and four-digit year, using the default locale read when
         * the class loads.
         */
        private val DATE_FORMAT: DateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    }
}
