/*
 * Loads the news list once through the API service and keeps it in memory. Each item is flagged
 * viewed when its id is in a set that is kept in local storage under NEWS_VIEWED_IDS. getNews
 * fetches on a background dispatcher only while the cached list is empty; later calls get the
 * cached list at once. Marking an item by position updates the item, the in-memory id set and
 * storage together.
 */
package com.soldetix.android.mvvm.modules.news.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.core.errors.NoInternetConnection
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val NEWS_VIEWED_IDS = "news.VIEWED_IDS"

class NewsViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val analyticsFeatureServices: AnalyticsFeatureServices,
) : BaseViewModel(localStorage, apiService, resources) {

    //region Properties
    private var viewedIds: MutableSet<String> = localStorage.getSet(NEWS_VIEWED_IDS).toMutableSet()
    private var news: ArrayList<NewsItem> = ArrayList()
    var retryItemViewVisibility = MutableLiveData<Boolean>(false)
    //endregion

    override fun getScreenName() = "News_Scr"

    fun getNews(): LiveData<ArrayList<NewsItem>> {

        // A new LiveData is made on every call, so observers of an earlier call never receive the
        // result of a later load.
        val newsLiveData = MutableLiveData<ArrayList<NewsItem>>()

        // news starts as an empty list and is never null, so this is an emptiness check. A
        // successful but empty response leaves it empty, and the next call fetches again.
        if (news.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                setLoading(true)
                val response = getResult { apiService.getNews() }
                when (response.status) {

                    NetworkStatus.SUCCESS -> {
                        val data = response.data as ArrayList<NewsItem>
                        // The same list object is kept as the cache after its viewed flags are set
                        // from the stored ids.
                        news = syncViewedIDS(data, viewedIds)
                        newsLiveData.postValue(news)
                    }

                    // A missing connection shows the retry view, while every other error goes to
                    // the inherited errorHandler.
                    NetworkStatus.ERROR -> {
                        handleError(response.data)
                    }
                }
                setLoading(false)
            }
        } else {
            // The value is set synchronously, so an observer attached right after this call
            // receives the cached list.
            newsLiveData.value = news
        }
        return newsLiveData
    }

    fun getNewsItemByPosition(position: Int): NewsItem {
        // position indexes the loaded list; calling this before a successful load, or with a
        // position out of range, throws.
        return news[position]
    }

    fun setNewsItemViewed(position: Int) {
        news[position].isViewed = true
        val id = news[position].id
        viewedIds.add(id)
        // The whole id set is written back on each change, so the stored set always matches the
        // in-memory one.
        viewModelScope.launch {
            localStorage.putSet(NEWS_VIEWED_IDS, viewedIds)
        }
    }

    fun onNewsVisited() {
        analyticsFeatureServices.whatsNewVisited()
    }

    private fun handleError(exceptionType: Any?) {
        if (exceptionType is NoInternetConnection) {
            retryItemViewVisibility.postValue(true)
        } else {
            errorHandler.postValue(exceptionType)
        }
    }

    private fun syncViewedIDS(news : ArrayList<NewsItem>, viewedIds : MutableSet<String>) : ArrayList<NewsItem> {
        for(item in news) {
            // Both true and false are assigned, so an item whose id is not in the set is reset to
            // not viewed.
            viewedIds.contains(item.id).also { item.isViewed = it }
        }
        return news
    }
}
