package com.soldetix.android.feature.registration

import com.soldetix.android.ServerTest
import com.soldetix.android.asConsole
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import com.soldetix.android.feature.registration.ui.enternumber.EnterNumberViewModel
import android.os.Looper
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Registration as the app's Koin wires it, against the server stand-in (POST v2/register, v2/verify). */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : ServerTest() {

    @Test
    fun registerAndVerifyAgainstServerWithErrors() = runBlocking {
        val phone = "+14155550123"
        val sms = ByteArrayOutputStream()
        val registered = sms.asConsole {
            koin.get<RegisterWithNumberUseCase>()(phone, VerificationType.SMS)
        }
        assertTrue("register failed: $registered", registered is Result.Success)
        val code = Regex("SMS to \\+?14155550123: code (\\d{4})").find(sms.toString())!!.groupValues[1]

        // A number the server refuses (400) comes back as an error for the screen's snackbar.
        val refused = koin.get<RegisterWithNumberUseCase>()("+1234567", VerificationType.SMS)
        assertTrue("server error not reported: $refused", refused is Result.Error)

        val verify = koin.get<VerifyWithCodeUseCase>()
        val wrong = if (code == "0000") "1111" else "0000"
        assertTrue(verify(phone, wrong) is VerificationResult.Error)
        val ok = verify(phone, code)
        assertTrue("verify failed: $ok", ok is VerificationResult.Success)
    }

    @Test
    fun tooShortNumberRefusedFullNumberAskedToConfirm() {
        val vm = koin.get<EnterNumberViewModel>()
        vm.onNumberChange("+1234")
        vm.onConfirmClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.state.value.isInvalidNumber)
        assertFalse(vm.state.value.numberConfirmationDialogIsVisible)

        vm.onNumberChange("+14155550123")
        vm.onConfirmClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.state.value.isInvalidNumber)
        assertTrue(vm.state.value.numberConfirmationDialogIsVisible)
    }
}
