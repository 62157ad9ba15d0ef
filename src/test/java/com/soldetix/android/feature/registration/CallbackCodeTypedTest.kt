package com.soldetix.android.feature.registration

import com.soldetix.android.ServerTest
import com.soldetix.android.asConsole
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Callback verification when the call was not intercepted (no phone permissions, no caller id stored). */
@RunWith(RobolectricTestRunner::class)
class CallbackCodeTypedTest : ServerTest() {

    @Test
    fun typedCodeVerifiesWhenTheCallWasNotIntercepted() = runBlocking {
        // The user types the caller's last 4 digits.
        val phone = "+14155550143"
        val out = ByteArrayOutputStream()
        out.asConsole {
            koin.get<RegisterWithNumberUseCase>()(phone, VerificationType.CALLBACK)
        }
        val code = Regex("CALL to \\+${phone.drop(1)} .*code (\\d{4})").find(out.toString())!!.groupValues[1]
        val verified = koin.get<VerifyWithCodeUseCase>()(phone, code, VerificationType.CALLBACK)
        assertTrue("verify failed: $verified", verified is VerificationResult.Success)
    }
}
