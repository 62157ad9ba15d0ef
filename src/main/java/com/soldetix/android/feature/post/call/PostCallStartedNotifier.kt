package com.soldetix.android.feature.post.call

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.post.call.domain.entity.toPostCallContext
import com.soldetix.android.feature.post.call.domain.repository.PostCallScreenRepository
import com.soldetix.android.feature.post.call.domain.usecase.NotifyCallStartedUseCase
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

private const val TAG = "PostCallStartedNotifier"

/**
 * Подписывается на [CallManagerFeature.session] и фиксирует начало вызова через
 * [NotifyCallStartedUseCase].
 *
 * Событие отправляется один раз для каждого нового session.id — [shouldNotify] отсеивает
 * служебные состояния ([SessionState.Idle] и все [SessionState.Ended]), а [notifiedCallIds]
 * защищает от повторной отправки одного и того же звонка при обновлениях [Session].
 */
class PostCallStartedNotifier(
    private val callManagerFeature: CallManagerFeature,
    private val userFeature: UserFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val notifyCallStarted: NotifyCallStartedUseCase,
    private val postCallScreenRepository: PostCallScreenRepository
) {

    @Volatile
    private var observerJob: Job? = null

    /**
     * Touched only inside the single collect block, which handles one session at a time.
     */
    private val notifiedCallIds = mutableSetOf<String>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start() {
        if (observerJob != null) return

        observerJob = scope.launch {
            callManagerFeature.session.collect { session ->
                // Idle — это сброс, а не реальный звонок.
                if (session.isIdle) return@collect
                // A blank id can't be deduplicated, so such sessions are never notified.
                if (session.id.isBlank()) return@collect

                // false — этот session.id уже обработан; повторные обновления того же звонка пропускаем.
                if (!notifiedCallIds.add(session.id)) return@collect

                // The id was claimed just above. It is released here so a later update of the same
                // session in a starting state can still be notified. An Ended update for an
                // already-notified call stops at the add check instead, so its id stays.
                if (!shouldNotify(session.state)) {
                    notifiedCallIds.remove(session.id)
                    return@collect
                }

                handleCallStarted(session)
            }
        }
    }

    // Called when Koin drops this instance (the main module's reload), so only the rebuilt notifier reports.
    fun stop() {
        observerJob?.cancel()
        observerJob = null
    }

    private suspend fun handleCallStarted(session: Session) {
        // A failed or empty user lookup still sends the event, just without local number data.
        val activeUser = runCatching { userFeature.user.firstOrNull() }.getOrNull()
        val activePhone = activeUser?.let(::extractActivePhone)
        val localNumberRegionCode = activePhone?.let(phoneNumberUtilsFeature::getRegionCodeFromPhoneNumber)
        val remoteMsisdn = session.remote.msisdn.takeIf { it.isNotBlank() }
        val remoteNumberRegionCode =
            remoteMsisdn?.let(phoneNumberUtilsFeature::getRegionCodeFromPhoneNumber)
        val postCallContext = session.toPostCallContext(
            aNumber = activePhone,
            homeCountryIso = localNumberRegionCode,
            destinationCountryIso = remoteNumberRegionCode
        )
        // Cleared for this callId before notifying, even when the notify call then fails.
        postCallScreenRepository.clearStartedCache(postCallContext.callId)
        // Failures are only logged, so collection goes on. The id stays marked, so this call is
        // never retried.
        runCatching { notifyCallStarted(postCallContext) }
            .onFailure { throwable ->
                Timber.tag(TAG).w(throwable, "notifyCallStarted failed")
            }
    }

    private fun shouldNotify(state: SessionState): Boolean {
        return when (state) {
            is SessionState.Idle -> false
            // Любое завершение — не «начало вызова».
            is SessionState.Ended -> false
            else -> true
        }
    }

    private fun extractActivePhone(user: User): String? {
        return user.activePhone.takeIf { it.isNotBlank() }
    }

}
