package com.soldetix.android.feature.play.integrity

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * Feature для работы с Google Play Integrity API
 * Обеспечивает подготовку провайдера токенов и получение токенов
 * @param context контекст приложения
 * @param enabledProvider провайдер состояния включения фичи, полученный от remote config
 */
class PlayIntegrityFeature(
  context: Context,
  private val enabledProvider: PlayIntegrityEnabledProvider,
) {

  private val standardIntegrityManager = IntegrityManagerFactory.createStandard(context)
  private var tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? = null

  /**
   * Подготовка провайдера токенов для Play Integrity
   * @return true в случае успеха, false в случае ошибки или отключённой фичи
   */
  suspend fun prepareTokenProvider(): Boolean {
    // The flag is checked on every call, so a Remote Config change applies to the next call.
    if (!enabledProvider.isEnabled()) {
      Timber.tag(TAG).d("prepareTokenProvider: disabled by Remote Config")
      return false
    }
    // Once set, the provider is reused until it is reset after an INTEGRITY_TOKEN_PROVIDER_INVALID
    // failure. A disabled flag does not clear it.
    if (tokenProvider != null) {
      Timber.tag(TAG).d("Token provider already prepared, skipping")
      return true
    }

    return withContext(Dispatchers.IO) {
      try {
        val prepareIntegrityTokenRequest =
          StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
            .setCloudProjectNumber(CLOUD_PROJECT_NUMBER)
            .build()

        val prepareTokenTask =
          standardIntegrityManager.prepareIntegrityToken(prepareIntegrityTokenRequest)

        // The success listener stores the provider before resuming, so callers see the field
        // already set when true is returned.
        suspendCancellableCoroutine { continuation ->
          prepareTokenTask
            .addOnSuccessListener { tokenProviderResult ->
              tokenProvider = tokenProviderResult
              continuation.resume(true)
            }
            .addOnFailureListener { exception ->
              Timber.tag(TAG).e(exception, "Failed to prepare token provider")
              continuation.resume(false)
            }
        }
      } catch (e: Exception) {
        // This catches only synchronous throws from building or starting the task. Task failures
        // arrive through the failure listener instead.
        Timber.tag(TAG).e(e, "Exception while preparing token provider")
        false
      }
    }
  }

  /**
   * Получение токена целостности
   * @param hash хеш для привязки токена (опционально)
   * @return сам токен или null при ошибке/отключённой фиче
   */
  suspend fun getIntegrityToken(hash: String?): String? {
    if (!enabledProvider.isEnabled()) {
      Timber.tag(TAG).d("getIntegrityToken: disabled by Remote Config")
      return null
    }
    return withContext(Dispatchers.IO) {
      try {
        // The provider is prepared lazily on the first token request if it was never prepared or
        // was reset.
        val provider = tokenProvider ?: run {
          val prepared = prepareTokenProvider()
          if (!prepared) return@withContext null
          // The field is read again because preparation writes it from the listener, not through a
          // return value.
          tokenProvider ?: run {
            Timber.tag(TAG).e("Token provider is null after preparation")
            return@withContext null
          }
        }

        val requestBuilder = StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
        // If hash is null, the request is built without a request hash.
        if (hash != null) {
          requestBuilder.setRequestHash(hash)
        }

        val integrityTokenTask = provider.request(requestBuilder.build())

        suspendCancellableCoroutine { continuation ->
          integrityTokenTask
            .addOnSuccessListener { integrityToken: StandardIntegrityManager.StandardIntegrityToken ->
              continuation.resume(integrityToken.token())
            }
            .addOnFailureListener { exception: Exception ->
              Timber.tag(TAG).e(exception, "Integrity token request failed")
              // Сбрасываем провайдер, чтобы при следующем запросе он был подготовлен заново
              if (exception.message?.contains("INTEGRITY_TOKEN_PROVIDER_INVALID") == true) {
                // Only this error code drops the cached provider so that the next call prepares a
                // fresh one. Any other failure keeps the current provider for reuse.
                tokenProvider = null
              }
              continuation.resume(null)
            }
        }
      } catch (e: Exception) {
        Timber.tag(TAG).e(e, "Exception while requesting integrity token")
        null
      }
    }
  }

  /**
   * Синхронная подготовка провайдера токенов
   * @return true в случае успеха, false в случае ошибки
   */
  fun prepareTokenProviderSync(): Boolean {
    // Blocks the calling thread until the Play call completes or fails.
    return runBlocking {
      prepareTokenProvider()
    }
  }

  /**
   * Синхронное получение токена целостности
   * @param hash хеш для привязки токена (опционально)
   * @return сам токен или null при ошибке
   */
  fun getIntegrityTokenSync(hash: String?): String? {
    return runBlocking {
      getIntegrityToken(hash)
    }
  }
}

private const val CLOUD_PROJECT_NUMBER = 844206807607L
private const val TAG = "PlayIntegrity"
