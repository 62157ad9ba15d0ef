/*
 * Runs banner side effects as background work on an IO-backed coroutine scope and reports results
 * back through the dispatch callback. process picks the handler for each known side effect type
 * and returns once that handler has launched its coroutine, so it never waits for the work to
 * finish. Refresh and Reset share the job field, while the other effects run independently. Every
 * block runs through withErrorProcessing, which turns failures into a DataLoadError action.
 */
package com.soldetix.android.feature.banners.domain.redux

import com.soldetix.android.base.common.redux.ReduxAction
import com.soldetix.android.base.common.redux.ReduxSideEffect
import com.soldetix.android.feature.appscope.Dispatchers
import com.soldetix.android.feature.banners.domain.BannersClickInteractor
import com.soldetix.android.feature.banners.domain.BannersDataInteractor
import com.soldetix.android.feature.banners.entity.BannersData
import com.soldetix.android.feature.banners.loge
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * dispatch is a var that is read only when a launched block finishes, so reassigning it also
 * redirects the results of work already in flight.
 */
class BannersSideEffectProcessor(
    dispatchers: Dispatchers,
    private val bannersDataInteractor: BannersDataInteractor,
    private val bannersClick: BannersClickInteractor,
    var dispatch: (ReduxAction) -> Unit,
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings, and the handler logs
     * anything that escapes withErrorProcessing.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.io() +
                CoroutineExceptionHandler { _, exception ->
                    loge("SideEffectProcessor got $exception")
                })

    /**
     * Holds the most recent Refresh or Reset coroutine and stays null until the first of them
     * runs.
     */
    private var job: Job? = null

    suspend fun process(sideEffect: ReduxSideEffect?) {
        // Null side effects and any type not matched below are dropped without doing any work.
        if (sideEffect == null) return
        if (sideEffect is BannersSideEffect.Refresh) {
            processSideEffect(sideEffect)
        } else if (sideEffect is BannersSideEffect.Click) {
            processSideEffect(sideEffect)
        } else if (sideEffect is BannersSideEffect.Close) {
            processSideEffect(sideEffect)
        } else if (sideEffect is BannersSideEffect.Reset) {
            processSideEffect(sideEffect)
        } else if (sideEffect is BannersSideEffect.View) {
            processSideEffect(sideEffect)
        }
    }

    private fun processSideEffect(sideEffect: BannersSideEffect.Refresh) {
        // A Refresh or Reset cancels whichever of those two is still running, so only the latest
        // one completes; Click, Close and View run alongside and cancel nothing.
        job?.cancel()
        job = coroutineScope.launch {
            withErrorProcessing {
                val payload: BannersData = bannersDataInteractor.loadBanners()
                // This action is dispatched from an IO thread, not the caller's thread.
                dispatch.invoke(BannersAction.DataDidLoad(payload))
            }
        }
    }

    private fun processSideEffect(sideEffect: BannersSideEffect.Click) {
        coroutineScope.launch {
            withErrorProcessing {
                bannersClick.invoke(bannerId = sideEffect.bannerId)
            }
        }
    }

    private fun processSideEffect(sideEffect: BannersSideEffect.Close) {
        coroutineScope.launch {
            withErrorProcessing {
                bannersDataInteractor.closeBanner(bannerId = sideEffect.bannerId)
            }
        }
    }

    private fun processSideEffect(sideEffect: BannersSideEffect.Reset) {
        job?.cancel()
        job = coroutineScope.launch {
            withErrorProcessing {
                bannersDataInteractor.reset(bannerId = sideEffect.bannerId)
                // Refresh(true) is dispatched only after reset returns normally; if reset throws,
                // DataLoadError is sent instead.
                dispatch.invoke(BannersAction.Refresh(true))
            }
        }
    }

    private fun processSideEffect(sideEffect: BannersSideEffect.View) {
        coroutineScope.launch {
            withErrorProcessing {
                bannersDataInteractor.makeBannerViewed(bannerId = sideEffect.bannerId)
            }
        }
    }

    private suspend fun withErrorProcessing(block: suspend () -> Unit) {
        try {
            block.invoke()
        } catch (exception: CancellationException) {
            // cancellation is not reported as an error
            return
        } catch (throwable: Throwable) {
            Timber.e(throwable, "BannersReduxStore")
            // Failures from Click, Close and View also reach the store as DataLoadError, not just
            // failed loads.
            dispatch.invoke(BannersAction.DataLoadError(throwable))
        }
    }
}
