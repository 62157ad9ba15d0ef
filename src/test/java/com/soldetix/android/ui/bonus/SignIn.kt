package com.soldetix.android.ui.bonus

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Registers [phone] through the app's registration code, reading the code from the stand-in's SMS log. */
fun signIn(phone: String) = runBlocking {
    val koin = GlobalContext.get()
    val out = System.out
    val buf = ByteArrayOutputStream()
    System.setOut(PrintStream(buf, true))
    try {
        val reg = koin.get<RegisterWithNumberUseCase>()(phone, VerificationType.SMS)
        assertTrue("register failed: $reg", reg is Result.Success)
    } finally {
        System.setOut(out)
    }
    val code = Regex("SMS to \\+${phone.drop(1)}: code (\\d{4})").find(buf.toString())!!.groupValues[1]
    val verified = koin.get<VerifyWithCodeUseCase>()(phone, code)
    assertTrue("verify failed: $verified", verified is VerificationResult.Success)
    koin.get<LegacyRegistrationFeature>().onRegistrationComplete((verified as VerificationResult.Success).token, phone)
}
