package com.soldetix.android.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.within30s
import com.soldetix.android.asConsole
import com.soldetix.android.inWindow
import com.soldetix.android.reaches
import com.soldetix.android.dao.Settings
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.ui.MainActivity
import com.soldetix.android.modules.fakedoor.view.ItsFakedoorActivity
import com.soldetix.android.modules.news.view.NewsItemActivity
import com.soldetix.android.utils.ImageUtils
import com.soldetix.android.utils.RegistrationErrorCounter
import com.soldetix.android.utils.LinphoneLogger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The legacy screens, reached only by their intents, start from them and do their job. */
@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest : ServerTest() {

    companion object {
        /** India's zone, half an hour off UTC, in place before the verify screen's class makes its countdown format. */
        @BeforeClass @JvmStatic fun inIndiasZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The next activity [from] started, launched and shown. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun welcomeRegisterVerifyCodeSignsIn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE)
        val welcome = Robolectric.buildActivity(WelcomePageActivity::class.java).setup().get()
        val continueButton = welcome.findViewById<TextView>(R.id.continueButton)
        // Continue shows, with a height, in the footer that fades in once the image has scaled in (300 ms).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(continueButton.isShown && continueButton.height > 0 && welcome.findViewById<android.view.View>(R.id.footer).inWindow().contains(continueButton.inWindow()))
        continueButton.performClick()
        val register = next(welcome, RegisterActivity::class.java)
        // The country row the user taps to pick a country holds the country's name.
        val countryLabel = register.findViewById<TextView>(R.id.countryLabel)
        assertTrue(countryLabel.height > 0 && register.findViewById<android.view.View>(R.id.countrySelect).inWindow().contains(countryLabel.inWindow()))

        val out = ByteArrayOutputStream()
        out.asConsole {
            register.findViewById<EditText>(R.id.phone).setText("+44 7911 123621")
            register.findViewById<TextView>(R.id.getCodeButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            await("no code sent: $out") { "code" in out.toString() && shadowOf(register).peekNextStartedActivity() != null }
        }
        val code = Regex("\\+447911123621.*code (\\d{4})").find(out.toString())!!.groupValues[1]
        val verify = next(register, VerifyCodeActivity::class.java)
        verify.findViewById<EditText>(R.id.code).setText(code)
        await("not signed in") { verify.isFinishing || ShadowToast.shownToastCount() > 0 }
        assertTrue("not signed in: ${ShadowToast.getTextOfLatestToast()}", verify.isFinishing)
        assertTrue(koin.get<LegacySettingsFeature>().isAuthorized)
        assertEquals(MainActivity::class.java.name, shadowOf(verify).nextStartedActivity.component?.className)
    }

    @Test
    fun verifyCodeCountdownAndFailedVoiceCallRequest() {
        // Two failed attempts before; the registration screen stored the number.
        RegistrationErrorCounter.getInstance().apply { clearErrorCount(); repeat(2) { incrementErrorCount() } }
        Settings.getInstance().putString(Settings.REGISTER_ENTERED_PHONE, "+447911123625")
        val screen = Robolectric.buildActivity(VerifyCodeActivity::class.java).setup()
        val verify = screen.get()
        val support = verify.findViewById<android.view.View>(R.id.supportBtn)
        assertFalse(support.isShown)
        // The countdown shows the minutes and seconds left (a minute at most), here in a zone half an hour off UTC.
        val timeTip = verify.findViewById<TextView>(R.id.timeTip)
        await("no countdown") { ":" in timeTip.text }
        assertTrue(timeTip.text.toString(), Regex("\\b0[01]:[0-5]\\d\\b").containsMatchIn(timeTip.text))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

        // The voice call request fails (the server is gone), a third error: the support button shows, and no view is
        // touched off the main thread (which throws there and so crashes the app).
        val crashes = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            server.stop()
            verify.findViewById<android.view.View>(R.id.callBtn).performClick()
            within30s({ RegistrationErrorCounter.getInstance().errorCount >= 3 }) { Thread.sleep(50) }
            await("support button not shown") { support.isShown }
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        screen.destroy()
    }

    @Test
    fun ratesCountriesCountryRatesShowCountryPrice() {
        com.soldetix.android.mvvm.modules.contact.ContactActivityTest.deviceContacts().install()
        signIn("+447911123622")
        // The main screen syncs the settings, and with them the rates file.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await("rates not loaded") { App.getRates(app).hasRatesFor("DE") }
        // The rates screen offers the countries of the user's contacts.
        (app as App).contactsSynchronizer.startAsync(0, true)
        await("contacts not synced") { App.getContactsMgr(app).contacts.isNotEmpty() }

        val rates = Robolectric.buildActivity(RatesActivity::class.java).setup().get()
        val window = { a: Activity -> a.window.decorView.height }
        // What the user sees: the first country's row, a row high, and the all-countries link below it on screen.
        val row = rates.findViewById<android.view.ViewGroup>(R.id.list).getChildAt(0)
        val link = rates.findViewById<android.view.View>(R.id.allButton)
        await("country row or link not on screen: row ${row.height}, link ${link.height}") {
            row.isShown && row.height in 1 until window(rates) / 4 && link.isShown && link.height > 0 && link.inWindow().bottom <= window(rates)
        }
        link.performClick()
        val countries = next(rates, CountriesActivity::class.java)
        val list = countries.findViewById<ListView>(android.R.id.list)
        await("no countries") { list.adapter.count > 0 }
        assertFalse("progress shown over the listed countries", countries.findViewById<android.widget.ProgressBar>(R.id.progress).isShown)
        val de = (0 until list.adapter.count).first { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.name).text == "Germany" }
        list.performItemClick(list.adapter.getView(de, null, list), de, de.toLong())
        val result = shadowOf(countries).resultIntent
        shadowOf(rates).receiveResult(Intent(rates, CountriesActivity::class.java), shadowOf(countries).resultCode, result)

        val countryRates = next(rates, CountryRatesActivity::class.java)
        val price = countryRates.findViewById<TextView>(R.id.mobilePrice)
        await("no rates shown") { "$" in price.text }
        assertFalse(countryRates.isFinishing)
        // The amounts and the top-up button lie in the scroll view, each reached by scrolling it.
        val scroll = countryRates.findViewById<android.widget.ScrollView>(R.id.scrollView)
        val shown = listOf(R.id.back, R.id.txt_country_rates_topup_amount_0, R.id.txt_country_rates_topup_amount_2, R.id.topupButton)
        await("not reachable in the scroll view") { shown.all { scroll.reaches(countryRates.findViewById(it)) } }
    }

    @Test
    fun imageDiskCacheKeepsAtMostItsFileCount() {
        // The loader as the app sets it up, on this test's cache folder (the singleton outlives tests).
        ImageLoader.getInstance().destroy()
        ImageUtils.configureImageLoader(app)
        val disk = ImageLoader.getInstance().diskCache
        val urls = (0..100).map { "http://127.0.0.1/flags/$it.png" }
        urls.forEach { disk.save(it, ByteArrayInputStream(byteArrayOf(1)), null) }
        await("image disk cache keeps more than its 100 files") { urls.count { DiskCacheUtils.findInCache(it, disk) != null } <= 100 }
    }

    @Test
    fun accountScreensDoTheirJob() {
        signIn("+447911123623")
        val out = ByteArrayOutputStream()
        out.asConsole {
            // Support: contacting support sends the call log (UploadLogsTask, POST logging).
            LinphoneLogger.init(app)
            LinphoneLogger.debug("call ended")
            val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
            support.findViewById<TextView>(R.id.contact_btn).performClick()
            await("no log sent") { "support log from +447911123623" in out.toString() }

            // Promo code: a valid code is applied (POST v2/promo) and the field cleared.
            val promo = Robolectric.buildActivity(PromoCodeActivity::class.java).setup().get()
            val code = promo.findViewById<android.view.View>(R.id.codeInput) as EditText
            code.setText("WELCOME10")
            promo.findViewById<TextView>(R.id.applyButton).performClick()
            await("promo code not applied: $out") { code.text.isEmpty() }
        }

        val free = Robolectric.buildActivity(GetFreeCreditsActivity::class.java).setup().get()
        assertTrue((free.findViewById<android.view.View>(R.id.txt_link) as TextView).text.contains("/r/"))

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // About's four rows show their words, each with a height, on the screen below the action bar.
        shadowOf(Looper.getMainLooper()).idle()
        val bar = about.findViewById<android.view.View>(R.id.action_bar)
        val screenHeight = about.window.decorView.height
        for ((id, text) in listOf(R.id.privacy to R.string.about_privacy, R.id.tos to R.string.about_tos,
                R.id.cardTerms to R.string.about_card_terms, R.id.keepInTouch to R.string.feature_home_title_stay_in_touch)) {
            val row = about.findViewById<TextView>(id)
            assertEquals(about.getString(text), row.text.toString())
            assertTrue("${row.text}: ${row.height} high at ${row.inWindow().top}", row.height in 1 until screenHeight / 4
                && row.inWindow().top >= bar.inWindow().bottom && row.inWindow().bottom <= screenHeight)
        }
        about.findViewById<android.view.View>(R.id.tos).performClick()
        val page = next(about, WebViewActivity::class.java)
        assertEquals(page.intent.getStringExtra("url"), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // About's bar shows the up button, which closes the screen.
        assertTrue(about.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        shadowOf(about).clickMenuItem(android.R.id.home); assertTrue(about.isFinishing)

        val billingUrl = "http://127.0.0.1:${server.port()}/checkout/none"
        val billing = Robolectric.buildActivity(BillingWebviewActivity::class.java,
            BillingWebviewActivity.createIntent(app, billingUrl, "GET", null, "none")).setup().get()
        assertEquals(billingUrl, shadowOf(billing.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Without recurring, its block (agreement and checkbox inside it) and the complete splash stay hidden.
        assertEquals(listOf(false, false), listOf(R.id.billing_reccuring_agreement, R.id.billing_complete_splash).map { billing.findViewById<android.view.View>(it).isShown })

        // Settings shows the account's number; logging out there ends the session.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val prefs = settings.fragmentManager.findFragmentById(android.R.id.content) as android.preference.PreferenceFragment
        assertEquals("+447911123623", prefs.findPreference("number").summary)
        val logout = prefs.findPreference("logout")
        logout.onPreferenceClickListener.onPreferenceClick(logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(koin.get<LegacySettingsFeature>().isAuthorized)
    }

    @Test
    fun legacyBarsStandOnTopWithTheirTitles() {
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // The fake door sets its view from its binding; its bar reads the TITLE extra.
        val door = Robolectric.buildActivity(ItsFakedoorActivity::class.java,
            Intent(app, ItsFakedoorActivity::class.java).putExtra(ItsFakedoorActivity.TITLE, "Group calls")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Each bar, with its title and up button, is the screen's top view, and the content follows it.
        for ((screen, title, first) in listOf(Triple(support, support.getString(R.string.nav_support), R.id.contact_btn),
                Triple(door, "Group calls", R.id.fakedoor_dislike_btn))) {
            val bar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            val content = screen.findViewById<android.view.View>(first)
            assertEquals(title, bar.title?.toString())
            assertTrue("bar at ${bar.inWindow()}, content at ${content.inWindow()}", bar.navigationIcon != null && bar.height > 0
                && bar.inWindow().top == 0 && content.inWindow().top >= bar.inWindow().bottom)
        }
    }

    @Test
    fun newsItemTitleAndRemitlyLogoStandInTheBar() {
        // A news item, opened as the news list opens it, shows its title in the bar and the bar no title of its own.
        val news = com.google.gson.Gson().fromJson("""{"id":"1","title":"Welcome","body":"Hi"}""", com.soldetix.android.modules.news.model.NewsItem::class.java)
        val item = Robolectric.buildActivity(NewsItemActivity::class.java,
            Intent(app, NewsItemActivity::class.java).putExtra(NewsItemActivity.ITEM_EXTRA, news)).setup().get()
        // The page the Remitly landing opens shows the logo in the bar in place of its title.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app,
            "http://127.0.0.1:${server.port()}/remitly", "Remitly", false).putExtra(WebViewActivity.SHOW_REMITLY_TITLE, true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Welcome", (item.findViewById<android.view.View>(R.id.news_item_toolbar) as TextView).text.toString())
        for ((screen, id) in listOf(item to R.id.news_item_toolbar, page to R.id.imageView)) {
            val bar = screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            val shown = screen.findViewById<android.view.View>(id)
            assertTrue("${bar.title} in bar at ${bar.inWindow()}, view at ${shown.inWindow()}", bar.title.isNullOrEmpty() && shown.isShown
                && shown.width > 0 && shown.height > 0 && shown.parent === bar && bar.inWindow().contains(shown.inWindow()))
        }
    }

    @Test
    fun dialerAndViewerScreensDoTheirJob() {
        signIn("+447911123624")
        // A number with no device contact: the contact card closes in onCreate (so it is only created) and hands the
        // number to the dialpad, whose call button opens the call.
        val card = Robolectric.buildActivity(ContactNewActivity::class.java,
            Intent(app, ContactNewActivity::class.java).putExtra(ContactNewActivity.CONTACT_MSISDN_EXTRA, "+4915112345678")).create().get()
        assertTrue(card.isFinishing)
        val dialpad = next(card, DialpadActivity::class.java)
        dialpad.findViewById<android.view.View>(R.id.call).performClick()
        val call = shadowOf(dialpad).nextStartedActivity
        assertEquals("4915112345678", call.getStringExtra("contact_phone").filter(Char::isDigit))

        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, Intent(app, ImageViewerActivity::class.java)
            .putExtra(ImageViewerActivity.IMAGES, arrayOf("http://127.0.0.1:${server.port()}/avatars/a.jpg", "http://127.0.0.1:${server.port()}/avatars/b.jpg"))).setup().get()
        assertEquals(2, viewer.findViewById<androidx.viewpager.widget.ViewPager>(R.id.photo_pager).adapter!!.count)

        val choose = Robolectric.buildActivity(ChooseContactsActivity::class.java).setup().get()
        assertFalse(choose.isFinishing)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800))
        assertTrue(shadowOf(splash).nextStartedActivity != null)
    }
}
