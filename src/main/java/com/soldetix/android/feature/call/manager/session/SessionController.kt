package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.android.feature.call.manager.sip.CallSnapshot
import com.soldetix.android.feature.call.manager.sip.SipClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Единственный владелец [session] и единственная точка применения входов:
 * `start()` тянет сигналы SDK в inbox, `dispatch()` принимает остальные входы.
 * Эффекты уезжают в [SessionEffectHandler].
 */
internal class SessionController(
    private val sipClient: SipClient,
    private val reducer: SessionReducer,
    private val effectHandler: SessionEffectHandler,
    private val preconditions: PreconditionProvider,
) {

    // Main.immediate: входы из inbox обрабатываются последовательно.
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    // Без лимита: сигналы SDK не теряем даже при пачке мгновенных событий.
    private val inbox = Channel<SessionInput>(Channel.UNLIMITED)

    private val _session = MutableStateFlow(Session.IDLE)
    val session: StateFlow<Session> = _session.asStateFlow()

    /** Последние аудио-данные SDK — основа для предзаполнения новой сессии. */
    private var latestDevices: List<CallAudioDevice> = emptyList()
    private var latestDevice: CallAudioDevice? = null

    private var started = false

    /** Идемпотентно: повторный вызов не плодит скоупы/триггеры. */
    fun start() {
        if (started) return
        started = true

        // This runs in order, one input at a time. process() never suspends, so each input
        // finishes before the next is read.
        scope.launch { for (input in inbox) process(input) }
        scope.launch {
            sipClient.callEvents
                .collect { snapshot ->
                    // null-снепшоты пропускаем
                    if (snapshot != null) dispatch(SessionSignal.CallStateChanged(snapshot))
                }
        }
        scope.launch {
            combine(sipClient.availableAudioDevices, sipClient.currentAudioDevice) { devices, current ->
                devices to current
            }.collect { (devices, current) ->
                latestDevices = devices
                // The cache is written when the signal arrives, not when it is processed. A
                // session started by an earlier queued input can therefore be seeded with these
                // devices.
                latestDevice = current
                dispatch(SessionSignal.AudioDevicesChanged(devices, current))
            }
        }
    }

    fun dispatch(input: SessionInput) {
        // Канал UNLIMITED — trySend не теряет входы.
        inbox.trySend(input)
    }

    /**
     * Восстановить живой звонок из нативного стейта SDK.
     * Возвращает снепшот звонка (или null).
     */
    fun restore(): CallSnapshot? {
        // The session is not updated yet when this returns. The snapshot goes through the inbox
        // and is applied only once start() has launched the consumer.
        val restored = sipClient.restoreActiveCall() ?: return null
        dispatch(SessionSignal.CallStateChanged(restored))
        return restored
    }

    private fun process(input: SessionInput) {
        // Preconditions are re-read for every input, so each reduce sees the current context.
        val ctx = preconditions.snapshot()
        val before = _session.value
        val decision = reducer.reduce(before, input, ctx)

        val next = decision.session

        // Новая сессия, родившаяся из Idle без аудио-данных, предзаполняется из кеша latestDevices.
        val seeded = seedAudioIfNewSession(before, next)
        // The new session is published before the effects run, so effect handlers reading session
        // see the post-reduce state.
        _session.value = seeded
        decision.effects.forEach(effectHandler::handle)
    }

    /** При старте новой сессии без аудио-данных подставляет последние известные устройства SDK. */
    private fun seedAudioIfNewSession(before: Session, after: Session): Session =
        if (before.isIdle && after.media.availableDevices.isEmpty() && latestDevices.isNotEmpty()) {
             after.copy(
                media = after.media.copy(
                    audioDevice = after.media.audioDevice ?: latestDevice,
                    availableDevices = latestDevices,
                ),
            )
        } else after
}
