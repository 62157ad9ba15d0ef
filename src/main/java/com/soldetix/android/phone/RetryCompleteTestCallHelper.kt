/*
 * Keeps calling the tester API's complete-call-test endpoint in the background until one call
 * returns a successful response or the time budget runs out. The public method starts a coroutine
 * whose loop calls the private suspend method, which wraps Retrofit's asynchronous enqueue and
 * returns true only for a successful HTTP response. A network failure or a non-successful status
 * both count as "retry". The loop waits a fixed delay between attempts. The caller receives the
 * Job and can cancel the loop early.
 */
package com.soldetix.android.phone

import android.content.Context
import com.soldetix.android.App
import com.soldetix.android.modules.reward.tester.TesterApiClient
import com.soldetix.android.modules.reward.tester.model.TestRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Retry [TesterApiClient.completeCallTest]
 */
class RetryCompleteTestCallHelper(
    private val context: Context
) {
    /**
     * Each instance owns this scope and nothing here cancels it, so a running retry loop outlives
     * the caller unless the returned Job is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Retry [TesterApiClient.completeCallTest] every [DELAY_IN_MILLISECONDS] until [TIMEOUT_IN_MILLISECONDS]
     */
    fun retryCompleteTestCall(testId: String, callerId: String): Job {
        // Returns at once; the attempts run on the IO dispatcher.
        return scope.launch {
            Timber.tag(TAG_RETRY_COMPLETE_TEST_CALL_HELPER).d("start")
            val startTime = System.currentTimeMillis()
            val testerApi: TesterApiClient = App.get(context).testerApi
            var shouldBeStopped = false
            // The deadline is only checked before each attempt, so an attempt already in flight
            // can finish after 60 seconds; with instant failures, attempts start near 0, 5, 10 …
            // 55 seconds, which is 12 attempts.
            while (System.currentTimeMillis() - startTime < TIMEOUT_IN_MILLISECONDS && !shouldBeStopped) {
                shouldBeStopped = doCompleteTestCall(testerApi, testId, callerId)
                // No delay after a success, so the loop ends right away.
                if (!shouldBeStopped) delay(DELAY_IN_MILLISECONDS)
            }
        }
    }

    private suspend fun doCompleteTestCall(testerApi: TesterApiClient, testId: String, callerId: String): Boolean {
        // Retrofit invokes exactly one of onResponse or onFailure per enqueued call, so the
        // continuation is resumed once and the loop waits for each attempt before deciding.
        return suspendCoroutine { continuation ->
            Timber.tag(TAG_RETRY_COMPLETE_TEST_CALL_HELPER).d("callerId: $callerId")
            val call = testerApi.completeCallTest(testId, callerId)
            call.enqueue(object : Callback<TestRequest> {
                override fun onResponse(call: Call<TestRequest>, response: Response<TestRequest>) {
                    if (response.isSuccessful) {
                        Timber.tag(TAG_RETRY_COMPLETE_TEST_CALL_HELPER).d("onResponse isSuccessful")
                    } else {
                        Timber.tag(TAG_RETRY_COMPLETE_TEST_CALL_HELPER).d("onResponse error: ${response.message()}")
                    }
                    // A non-2xx status resumes with false, so it is retried like a network
                    // failure.
                    continuation.resume(response.isSuccessful)
                }

                override fun onFailure(call: Call<TestRequest>, throwable: Throwable) {
                    Timber.tag(TAG_RETRY_COMPLETE_TEST_CALL_HELPER).d("onResponse. onFailure: $throwable ")
                    // Exceptions are not rethrown; a failure only causes another attempt.
                    continuation.resume(false)
                }
            })
        }
    }
}

private const val TAG_RETRY_COMPLETE_TEST_CALL_HELPER = "RetryCompleteTestCallHelper"

/**
 * The delay between retries in milliseconds
 */
private const val DELAY_IN_MILLISECONDS = 5_000L

/**
 * Stop retrying if the timeout is reached
 */
private const val TIMEOUT_IN_MILLISECONDS = 60_000L
