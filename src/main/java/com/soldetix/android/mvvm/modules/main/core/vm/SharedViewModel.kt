/*
 * Holds the state that the main screens share: the toolbar title, dial pad visibility, the badge
 * on the home bottom-navigation item and a map of feature flags keyed by name. fetchFeatures first
 * seeds featureModelHashMap from FeatureRepository's cached list, then replaces it with the API
 * list when the two differ, and posts the map through featuresMutableLiveData. The badge checks
 * match accented, enabled features against the account and services menu items that
 * FeatureRepository supplies. setFeatureViewed clears a feature's accent on the server and in the
 * map. accountMenuBadgeCount folds four flows into one count.
 */
package com.soldetix.android.mvvm.modules.main.core.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.soldetix.android.R
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.modules.main.core.model.FeatureModel
import com.soldetix.android.mvvm.modules.main.core.model.ItemMenu
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.BonusRepository
import com.soldetix.android.mvvm.repository.FeatureRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine

/**
 * userFeature and bonusRepository are plain constructor parameters, read only by the
 * accountMenuBadgeCount initializer and the init block, so no field keeps them.
 */
class SharedViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val resources: ResManagerRepository,
    private val featureRepository: FeatureRepository,
    userFeature: UserFeature,
    bonusRepository: BonusRepository,
    private val intercomFeature: IntercomFeature,
    private val clevertapFeature: ClevertapFeature,
    private val userRepository: UserRepository
) : BaseViewModel(localStorage, apiService, resources) {

    private val toolBarTitleMutable = MutableLiveData<String>()
    private val badgeVisibilityMutable = MutableLiveData<Pair<Int, Boolean>>()
    /**
     * Written from Dispatchers.IO coroutines, and the same instance is what
     * featuresMutableLiveData posts, so observers holding the posted map see later in-place edits.
     */
    private val featureModelHashMap = ConcurrentHashMap<String, FeatureModel>()
    internal val featuresMutableLiveData = MutableLiveData<Map<String, FeatureModel>>()
    val dialPadVisibility = MutableLiveData<Boolean>()

    /**
     * Counts how many of four sources want attention, from 0 to 4; for example, an unverified
     * email with 2 bonuses and no unread messages gives 2. combine emits only after every flow has
     * emitted once, and asLiveData collects only while the LiveData is observed.
     */
    val accountMenuBadgeCount = combine(
        userFeature.user,
        bonusRepository.bonuses,
        intercomFeature.unreadMessagesCount,
        clevertapFeature.state
    ) { user, bonuses, unreadMessages, clevertap ->
        var visibleItems = 0
        if (!user.isEmailVerified) {
            visibleItems++
        }
        if (bonuses > 0) {
            visibleItems++
        }
        if (unreadMessages > 0) {
            visibleItems++
        }
        if (clevertap.unreadMessagesCount > 0) {
            visibleItems++
        }
        visibleItems
    }.asLiveData()

    init {
        viewModelScope.launch {
            // Re-emit the current features so observers refresh whenever the user changes
            userFeature.user.collect {
                // viewModelScope dispatches on the main thread, so setValue is allowed here;
                // before any features load this re-sets null.
                featuresMutableLiveData.value = featuresMutableLiveData.value
            }
        }
    }

    fun getToolBarTitle(): LiveData<String> {
        return toolBarTitleMutable
    }

    fun getBadgeVisibility(): LiveData<Pair<Int, Boolean>> {
        return badgeVisibilityMutable
    }

    fun getFeaturesLiveData(): LiveData<Map<String, FeatureModel>> {
        return featuresMutableLiveData
    }

    fun setToolBarTitle(title: String) {
        toolBarTitleMutable.value = title
    }

    fun setDialPadVisibility(isVisible: Boolean) {
        dialPadVisibility.value = isVisible
    }

    /**
     * Returns true at the first accented feature that still badges an account menu item; only when
     * none does is the home badge hidden.
     */
    fun hideBadgeInAccountBottomNavigation(): Boolean {
        for ((_, value) in featureModelHashMap) {
            if (value.accent && isHasBadgeInAccountBottomNavigationByFeature(value)) {
                return true
            }
        }
        setBadgeVisibility(R.id.navigation_home, false)
        return false
    }

    /**
     * Mirrors hideBadgeInAccountBottomNavigation but checks the services menu items.
     */
    fun hideBadgeInServiceBottomNavigation(): Boolean {
        for ((_, value) in featureModelHashMap) {
            if (value.accent && isHasBadgeInServiceBottomNavigationByFeature(value)) {
                return true
            }
        }
        setBadgeVisibility(R.id.navigation_home, false)
        return false
    }

    fun fetchFeatures() {
        viewModelScope.launch(Dispatchers.IO) {
            getFeaturesFromRemote()
        }
    }

    /**
     * Returns a new LiveData per call that gets a value only on server success or on the news
     * path. An accented known feature is cleared after a successful call. A known feature without
     * accent makes no call. An unknown "news" gets a synthetic model and is marked viewed locally.
     * Any other unknown name leaves the LiveData empty.
     */
    fun setFeatureViewed(feature: String): LiveData<FeatureModel?> {
        val data = MutableLiveData<FeatureModel?>()
        viewModelScope.launch(Dispatchers.IO) {
            if (featureModelHashMap.containsKey(feature)) {
                val existentFeature = featureModelHashMap[feature]
                if (existentFeature != null && existentFeature.accent) {
                    val result = getResult { apiService.setFeatureViewed(feature) }
                    when (result.status) {
                        NetworkStatus.SUCCESS -> {
                            // featuresMutableLiveData holds this same map, so its current value
                            // reflects the change without a new post.
                            featureModelHashMap[feature] = existentFeature.copy(accent = false)
                            data.postValue(existentFeature.copy(accent = false))
                        }
                        NetworkStatus.ERROR -> {
                            errorHandler.postValue(result.data)
                        }
                    }
                }
            } else if (feature == "news") {
                val newsFeature = FeatureModel(feature, true, null, false)
                data.postValue(newsFeature)
                featureRepository.setViewed("news")
            }
        }
        return data
    }

    /**
     * postValue lets IO coroutines call this; if several posts land before the main thread runs,
     * only the last one is delivered.
     */
    private fun setBadgeVisibility(navigationId: Int, isVisible: Boolean) {
        badgeVisibilityMutable.postValue(Pair(navigationId, isVisible))
    }

    private fun isHasBadgeInAccountBottomNavigationByFeature(featureModel: FeatureModel): Boolean {
        for (group in featureRepository.getAccountMenu()) {
            if (isBadgeEnabled(featureModel, group.items)) {
                return true
            }
        }
        return false
    }

    private fun isHasBadgeInServiceBottomNavigationByFeature(featureModel: FeatureModel): Boolean {
        for (group in featureRepository.getServicesMenu()) {
            if (isBadgeEnabled(featureModel, group.items)) {
                return true
            }
        }
        return false
    }

    private suspend fun getFeaturesFromRemote() = withContext(Dispatchers.IO) {
        // Only when nothing has been posted yet is the cached list used, so observers get data
        // before the network answers.
        if (featuresMutableLiveData.value == null) {
            featureModelHashMap.putAll(prepareFeatureHashMap(featureRepository.getFeatures()))
            featuresMutableLiveData.postValue(featureModelHashMap)
        }
        val apiResponse = getResult { apiService.getFeatures() }
        when (apiResponse.status) {
            NetworkStatus.SUCCESS -> {
                val features = apiResponse.data as List<FeatureModel>
                // When the remote list matches the cache, the map and LiveData stay as they are.
                if (!featureRepository.isEqualsFeatures(
                        features,
                        featureRepository.getFeatures()
                    )
                ) {
                    featureRepository.setFeatures(features)
                    // Clearing before refilling drops features that the server no longer returns.
                    featureModelHashMap.clear()
                    featureModelHashMap.putAll(prepareFeatureHashMap(features))
                    featuresMutableLiveData.postValue(featureModelHashMap)
                }
            }
            NetworkStatus.ERROR -> {
                errorHandler.postValue(apiResponse.data)
            }
        }
    }

    /**
     * Builds a name-keyed map, so a repeated name keeps its last entry. The home badge is posted
     * as visible at most once per call, for the first feature that badges a services item. This
     * method never hides the badge.
     */
    private fun prepareFeatureHashMap(features: List<FeatureModel>): HashMap<String, FeatureModel> {
        var hasBadge = false
        val hashMap = hashMapOf<String, FeatureModel>()
        for (feature in features) {
            hashMap[feature.name] = feature
            if (!hasBadge) {
                hasBadge = isHasBadgeInServiceBottomNavigationByFeature(feature)
                if (hasBadge) {
                    setBadgeVisibility(R.id.navigation_home, true)
                }
            }
        }
        return hashMap
    }

    /**
     * A feature badges an item only when the names match and the feature is enabled. For example,
     * enabled with accent false still badges if item.badgeIsVisible is true, and a disabled
     * feature never badges.
     */
    private fun isBadgeEnabled(
        feature: FeatureModel,
        items: ArrayList<ItemMenu>
    ): Boolean {
        for (item in items) {
            if (item.feature == feature.name &&
                feature.enabled && (feature.accent || item.badgeIsVisible)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Flags news as unviewed and shows the home badge at the first item whose id is not in the
     * stored viewed set. The loop stops there, so later items keep their default isViewed. Errors
     * are ignored and the list is not exposed.
     */
    fun fetchNews() {
        viewModelScope.launch(Dispatchers.IO) {
            val apiResponse = getResult { apiService.getNews() }
            when (apiResponse.status) {
                NetworkStatus.SUCCESS -> {
                    val viewedNewIds =
                        localStorage.getSet("news.VIEWED_IDS")
                    val news = apiResponse.data as ArrayList<NewsItem>
                    for (newsItem in news) {
                        newsItem.isViewed = viewedNewIds.contains(newsItem.id)
                        if (!newsItem.isViewed) {
                            featureRepository.setShowUnViewed("news")
                            setBadgeVisibility(R.id.navigation_home, true)
                            break
                        }
                    }
                }
                NetworkStatus.ERROR -> {
                }
            }
        }
    }

    /**
     * The badge getters read the current state once rather than observing it.
     */
    fun getWhatsNewBadgeIsVisible() = clevertapFeature.getAppInboxUnreadMessagesCount() > 0
    fun getProfileBadgeIsVisible() =
        intercomFeature.unreadConversationCount > 0 ||
                !userRepository.getUser().isEmailVerified

    /**
     * Yields null when the avatar is null or empty.
     */
    fun getUserPhoto() = userRepository.getUser().avatar.takeUnless { it.isNullOrEmpty() }

    override fun getScreenName() = null
}
