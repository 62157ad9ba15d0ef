package com.soldetix.android.feature.user

import android.view.View
import android.widget.EditText
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.asConsole
import com.soldetix.android.dao.Settings
import com.soldetix.android.domain.PaymentSettingsRepository
import com.soldetix.android.domain.TopUpRepository
import com.soldetix.android.feature.language.LanguageFeature
import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeature
import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeatureResult
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacyUploadLinphoneLogsFeature
import com.soldetix.android.feature.legacy.api.UploadLinphoneLogsFeatureResult
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.feature.phones.PhonesFeature
import com.soldetix.android.feature.user.network.UserApi
import com.soldetix.android.ui.activity.SettingsActivity
import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.EnterPhoneUISideEffect
import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.EnterPhoneViewModel
import com.soldetix.android.feature.phones.entity.Result as PhoneResult
import com.soldetix.android.utils.LinphoneLogger
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The user's account: profile, feature flags, settings sync, language, extra numbers, deletion, logs, saved cards. */
@RunWith(RobolectricTestRunner::class)
class UserAccountTest : ServerTest() {

    private val phone = "+447911123611"

    /** Runs [block] and returns what the server stand-in printed meanwhile (its SMS gateway log). */
    private fun console(block: () -> Unit) = ByteArrayOutputStream().also { it.asConsole(block) }.toString()

    @Test
    fun profileFeatureFlagsAndSettingsSync() = runBlocking {
        signIn(phone)
        val users = koin.get<UserFeature>()
        // The profile screen refreshes the user when it opens.
        assertEquals(Result.Success, users.forceRefresh())
        val user = withTimeout(10_000) { users.user.first() }
        assertEquals(phone.drop(1), user.mainPhone.filter(Char::isDigit))
        assertFalse(user.smsNotifications)
        assertEquals(Result.Success, users.saveSmsNotificationsState(true))
        assertTrue(users.user.first().smsNotifications)

        val flags = koin.get<LegacyFeatureRepositoryFeature>()
        flags.refresh()
        assertTrue(flags.isFeatureEnabled(LegacyFeatureRepositoryFeature.FEATURE_CASHBACK))
        assertFalse(flags.isFeatureEnabled(LegacyFeatureRepositoryFeature.FEATURE_DEBUG))

        // The main screen syncs the server's settings (GET settings) into the app's settings.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await("settings not synced") { Settings.getInstance().getString("cabinet_url") != null }
        assertTrue(Settings.getInstance().getString("cabinet_url").endsWith("/cabinet?at=" + Settings.getInstance().accessToken))
        assertTrue(Settings.getInstance().getBoolean("feature_sms", false))

        // With the server gone, the refresh reports the failure.
        server.stop()
        assertTrue(users.forceRefresh() is Result.Error)
    }

    @Test
    fun languageChosenFromTheSupportedOnes() {
        val language = koin.get<LanguageFeature>()
        language.init()
        assertEquals("en", runBlocking { language.selectedLanguage.first() }?.id)
        language.setLanguage("de")
        assertEquals("German", runBlocking { language.selectedLanguage.first() }?.englishName)
        language.setLanguage("xx")
        assertNull(runBlocking { language.selectedLanguage.first() })
    }

    @Test
    fun extraNumberAddedVerifiedActivatedAndDeleted() = runBlocking {
        signIn(phone)
        val phones = koin.get<PhonesFeature>()
        val extra = "+44 7911 123612"
        var added: PhoneResult? = null
        val log = console { added = runBlocking { phones.addNewPhone(extra) } }
        assertEquals(PhoneResult.Success, added)
        val code = Regex("SMS to \\+447911123612: code (\\d{4})").find(log)!!.groupValues[1]
        assertTrue(phones.verifyPhone(extra, if (code == "0000") "1111" else "0000") is PhoneResult.Error)
        assertEquals(PhoneResult.Success, phones.verifyPhone(extra, code))

        phones.forceRefreshSync()
        val list = phones.phones.first()!!
        assertEquals(listOf(false, true), list.map { it.isAlias })
        assertEquals(PhoneResult.Success, phones.activatePhone("447911123612"))
        phones.forceRefreshSync()
        assertEquals(listOf(false, true), phones.phones.first()!!.map { it.isActive })
        assertEquals(PhoneResult.Success, phones.deletePhone("447911123612"))
        phones.forceRefreshSync()
        assertEquals(1, phones.phones.first()!!.size)
    }

    @Test
    fun accountDeletedWithSmsCode() = runBlocking {
        signIn(phone)
        // The delete screen's request answered while nothing collects (the app in the background)
        // reaches the screen when it collects again, and only once.
        val model = koin.get<EnterPhoneViewModel>()
        val request = model.onRequestDeleteAccount()
        await("delete request not answered") { request.isCompleted }
        val effect = { runBlocking { withTimeoutOrNull(2_000) { model.sideEffect.first() } } }
        assertEquals(EnterPhoneUISideEffect.SuccessedRequestedDeleteAccount, effect())
        assertNull(effect())
        val delete = koin.get<LegacyAccountDeleteFeature>()
        var requested: LegacyAccountDeleteFeatureResult? = null
        val log = console { requested = runBlocking { delete.requestAccountDelete() } }
        assertEquals(LegacyAccountDeleteFeatureResult.Success, requested)
        val code = Regex("account deletion code (\\d{4})").find(log)!!.groupValues[1]
        assertTrue(delete.confirmDeleteAccount(if (code == "0000") "1111" else "0000") is LegacyAccountDeleteFeatureResult.Error)
        assertEquals(LegacyAccountDeleteFeatureResult.Success, delete.confirmDeleteAccount(code))
        // The account is gone: its profile is no longer served.
        assertTrue(runCatching { koin.get<UserApi>().getUser() }.isFailure)
    }

    @Test
    fun deleteAccountDialogAsksForTheCodeOnceItIsSent() {
        signIn(phone)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val prefs = settings.fragmentManager.findFragmentById(android.R.id.content) as android.preference.PreferenceFragment
        val delete = prefs.findPreference("delete")
        delete.onPreferenceClickListener.onPreferenceClick(delete)
        val dialog = ShadowDialog.getLatestDialog()
        val asked = { id: Int -> dialog.findViewById<View>(id).isShown }
        // First the number and its button only; the code field and the confirm button once the code is sent.
        assertEquals(listOf(true, true, false, false), listOf(R.id.delete_account_number, R.id.delete_account_btn, R.id.delete_account_code, R.id.delete_account_btn2).map(asked))
        dialog.findViewById<EditText>(R.id.delete_account_number).setText(phone)
        dialog.findViewById<View>(R.id.delete_account_btn).performClick()
        await("code field not shown") { asked(R.id.delete_account_code) && asked(R.id.delete_account_btn2) && !asked(R.id.delete_account_number) }
    }

    @Test
    fun logsAreSentToSupport() = runBlocking {
        signIn(phone)
        val app = koin.get<android.content.Context>()
        LinphoneLogger.init(app)
        LinphoneLogger.debug("registration ok")
        var sent: UploadLinphoneLogsFeatureResult? = null
        val log = console { sent = runBlocking { koin.get<LegacyUploadLinphoneLogsFeature>().upload("No sound") } }
        assertEquals(UploadLinphoneLogsFeatureResult.Success, sent)
        assertTrue(log, Regex("support log from \\+447911123611: .*No sound").containsMatchIn(log))
    }

    @Test
    fun savedCardsAndAutoTopUpRepositories() = runBlocking {
        signIn(phone)
        val cards = koin.get<PaymentSettingsRepository>()
        assertTrue(cards.getCards().isEmpty())
        assertTrue(runCatching { cards.deleteSavedCard("card-1") }.isFailure)
        assertTrue(koin.get<TopUpRepository>().getAutoTopUpAmounts().isNotEmpty())
    }
}
