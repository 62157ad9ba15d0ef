package com.soldetix.android.feature.call

import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Signs in the way the registration screens do: register, read the SMS code from the stand-in's log, verify. */
fun signIn(phone: String = "+447700900123") {
    val koin = GlobalContext.get()
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true))
    try {
        runBlocking { koin.get<RegisterWithNumberUseCase>()(phone, VerificationType.SMS) }
    } finally {
        System.setOut(old)
    }
    val code = Regex("SMS to \\+\\d+: code (\\d{4})").find(out.toString())?.groupValues?.get(1)
        ?: error("no SMS code in the stand-in's log: $out")
    val result = runBlocking { koin.get<VerifyWithCodeUseCase>()(phone, code) }
    val token = (result as? com.soldetix.android.feature.registration.domain.entity.VerificationResult.Success)?.token
        ?: error("verify failed: $result")
    koin.get<LegacyRegistrationFeature>().onRegistrationComplete(token, phone)
}
