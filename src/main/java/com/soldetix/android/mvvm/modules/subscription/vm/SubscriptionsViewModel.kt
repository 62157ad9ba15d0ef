/*
 * Loads the subscription list once through the API and caches it in the view model. It sets the
 * "active_subscription" flag in local storage when any subscription is active. A failure shows the
 * retry item when there is no connection; other failures go to the shared error handler. Analytics
 * calls pass straight through to the payments analytics feature.
 */
package com.soldetix.android.mvvm.modules.subscription.vm

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.modules.subscription.model.Subscription
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionsViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val analyticsFeaturePayments: AnalyticsFeaturePayments,
) : BaseViewModel(localStorage, apiService, resources) {

    /**
     * Starts hidden and becomes visible only when a load fails with NoInternetConnection.
     */
    var retryItemViewVisibility = MutableLiveData(View.GONE)
    private var subscriptions = ArrayList<Subscription>()

    /**
     * Each call returns a new LiveData. When the cache is empty, the list is fetched on the IO
     * dispatcher and delivered with postValue. On an error nothing is posted and the cache stays
     * empty, so the next call requests the list again.
     */
    fun getSubscriptions(): LiveData<ArrayList<Subscription>> = MutableLiveData<ArrayList<Subscription>>().also {
        if (subscriptions.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                setLoading(true)
                val response = getResult { apiService.getSubscriptions() }
                when (response.status) {
                    NetworkStatus.SUCCESS -> {
                        // The flag is cleared before the loop so it ends up set only if the new
                        // list has an active subscription; for example, a list with none active
                        // leaves it absent.
                        localStorage.remove("active_subscription")
                        subscriptions = response.data as ArrayList<Subscription>
                        subscriptions.forEach { subscription ->
                            if (subscription.active) {
                                localStorage.putBoolean("active_subscription", true)
                            }
                        }
                        it.postValue(subscriptions)
                    }
                    NetworkStatus.ERROR -> response.data.handleError()
                }
                setLoading(false)
            }
        } else {
            // A cached list is delivered at once without a network request.
            it.value = subscriptions
        }
    }

    override fun getScreenName() = "Subscriptions_Scr"

    /**
     * The amount is inserted through its string form after a dollar sign, so an amount of 9.99
     * gives "$9.99".
     */
    fun formatAmount(subscription: Subscription) =
        String.format("$%s", subscription.amount)

    fun onSubscriptionSelected(country: String) = analyticsFeaturePayments.subscriptionSelected(country)

    fun onSubscriptionVisited() = analyticsFeaturePayments.subscriptionVisited()

    /**
     * Receives the failed response's data, so only a NoInternetConnection value changes the retry
     * visibility.
     */
    private fun Any?.handleError() {
        if (this is NoInternetConnection) retryItemViewVisibility.postValue(View.VISIBLE)
        else errorHandler.postValue(this)
    }
}
