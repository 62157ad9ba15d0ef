package com.soldetix.android.feature.banners

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.soldetix.android.asynctask.RegistrationHelper
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Signs in the way the registration screens do: register, read the SMS code, verify, complete. */
fun signIn(phone: String): Unit = runBlocking(Dispatchers.IO) {
    val koin = GlobalContext.get()
    val out = System.out
    val log = ByteArrayOutputStream()
    System.setOut(PrintStream(log, true))
    try {
        koin.get<RegisterWithNumberUseCase>().invoke(phone, VerificationType.SMS)
    } finally {
        System.setOut(out)
    }
    val code = Regex("SMS to \\+${phone.trimStart('+')}: code (\\d{4})").find(log.toString())!!.groupValues[1]
    val result = koin.get<VerifyWithCodeUseCase>().invoke(phone, code, VerificationType.SMS)
    val token = (result as VerificationResult.Success).token
    RegistrationHelper.onRegistrationComplete(ApplicationProvider.getApplicationContext<Context>(), token, phone)
}
